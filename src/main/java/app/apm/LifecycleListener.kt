package app.apm

/**
 * Listeners registered in APM.lifecycleListeners receive onStart after all plugins start.
 */
interface LifecycleListener {
    fun onStart()
    fun onStop()
}
