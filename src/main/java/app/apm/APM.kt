/*
 * Keeps one process-wide APM instance, built from a Builder that collects plugins, event handlers
 * and an ApmConfig. init builds and stores the instance, then calls UptimeClock.markStartIfUnset,
 * registers an uncaught-exception handler through AppUtil, attaches plugins and event handlers to
 * the Application, and finally starts plugins. Registered lifecycle listeners hear onAttach after
 * the attach phase and onStart after the start phase. When an uncaught exception reaches the
 * handler, it stores the throwable in crashState and passes it to every plugin's onCrash.
 */
package app.apm

import android.app.Application
import android.content.Context
import app.apm.dispatch.ApmDispatcher
import app.apm.dispatch.ApmEventHandler
import plugin.ApmPlugin
import com.lanlatix.frame.util.AppUtil
import stacktrace.UptimeClock

class APM private constructor(
    private val plugins: Set<ApmPlugin>,
    val config: ApmConfig,
    val reporter: ApmDispatcher,
) {
    companion object {

        /**
         * These listeners are only iterated during install, so a listener must be added before
         * init to receive onAttach and onStart.
         */
        val lifecycleListeners = mutableSetOf<LifecycleListener>()

        @Volatile
        private var apm: APM? = null

        @JvmStatic
        fun isInitialized(): Boolean = getInstance() != null

        fun getInstance(): APM? = apm

        @JvmStatic
        fun requireInstance(): APM {
            // Throws IllegalStateException when called before init has stored an instance.
            return getInstance() ?: error("must call APM.init first!")
        }

        fun init(app: Application, config: Builder.() -> Unit) {
            val builder = Builder().apply(config)
            install(app, builder)
        }

        private fun install(app: Application, builder: Builder) {
            // A second init call throws IllegalStateException instead of replacing the existing
            // instance.
            if (getInstance() != null) {
                error("APM has already init!")
            }

            setInstance(builder.build())
            val apm = getInstance()!!

            UptimeClock.markStartIfUnset()
            apm.setupAppUtil(app)
            // Attach runs before startPlugins, so every plugin and the dispatcher's handlers
            // already have the Context when start is called.
            apm.dispatchAttach(app)
            apm.startPlugins()
        }

        private fun setInstance(apm: APM) {
            this.apm = apm
        }
    }

    class Builder {
        internal val plugins = mutableSetOf<ApmPlugin>()
        internal val crashHandlers = ApmDispatcher()
        internal val configBuilder: ApmConfig.Builder = ApmConfig.Builder()

        internal fun build(): APM {
            return APM(plugins, configBuilder.build(), crashHandlers)
        }

        fun addPlugin(plugin: ApmPlugin): Builder = apply {
            plugins.add(plugin)
        }

        fun addEventHandler(handler: ApmEventHandler): Builder = apply {
            crashHandlers.addHandler(handler)
        }
    }

    val crashState = CrashState()

    /**
     * Each uncaught exception overwrites crashState.throwable before the plugins are notified, so
     * plugins can read the current throwable from crashState.
     */
    private val uncaughtHandler = Thread.UncaughtExceptionHandler { thread, th ->
        crashState.throwable = th
        plugins.forEach {
            it.onCrash(thread, th)
        }
    }

    private fun setupAppUtil(application: Application) {
        AppUtil.apply {
            installUncaughtExceptionHandler()
            addUncaughtExceptionHandler(uncaughtHandler)
        }
    }

    fun <T : ApmPlugin> getPlugin(clz: Class<T>): T? {
        plugins.forEach {
            // Returns the first plugin that is an instance of clz, subclasses included; the
            // unchecked cast matches because isInstance has already confirmed the type.
            if (clz.isInstance(it)) return it as T
        }
        return null
    }

    fun startPlugins() {
        plugins.forEach {
            it.start()
        }
        lifecycleListeners.forEach {
            it.onStart()
        }
    }

    private fun dispatchAttach(context: Context) {
        plugins.forEach {
            it.attach(context)
        }
        reporter.initHandlers(context)
        lifecycleListeners.forEach {
            it.onAttach()
        }
    }
}
