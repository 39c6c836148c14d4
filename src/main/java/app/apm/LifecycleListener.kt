package app.apm

/**
 * Listeners registered in APM.lifecycleListeners receive onAttach after all plugins attach and
 * onStart after all plugins start.
 */
interface LifecycleListener {
    fun onStart()
    fun onAttach()
}
