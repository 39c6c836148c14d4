package plugin

import android.content.Context

/**
 * One monitor APM runs: attach runs setup once (its result says whether the plugin is enabled),
 * start follows for every plugin, onCrash on an uncaught exception.
 */
abstract class ApmPlugin {

    var isEnabled = false
        private set

    open fun setup(context: Context): Boolean = false

    fun attach(context: Context) {
        isEnabled = setup(context)
    }

    open fun start() {}

    open fun onCrash(thread: Thread, throwable: Throwable) {}

    open fun onReset() {}
}
