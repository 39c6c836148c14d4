/*
 * Process-wide registry of lifecycle listeners in a list that allows duplicates; removal drops
 * only the first match, and the list object itself cannot be replaced from outside.
 */
package app.debug.kit

internal object LifecycleListeners {
    var listeners = mutableListOf<ActivityLifecycleListener>()
        private set

    fun addListener(listener: ActivityLifecycleListener) {
        listeners.add(listener)
    }
    fun removeListener(listener: ActivityLifecycleListener) {
        listeners.remove(listener)
    }
}
