/*
 * Passes plugin monitor events to every registered handler on one background thread, after setting
 * the event's crash flags from the current crash state.
 */
package app.apm.dispatch

import android.content.Context
import androidx.annotation.RestrictTo
import app.apm.APM
import app.concurrent.NamedThreadFactory
import com.lanlatix.frame.apm.core.base.MonitorEvent
import java.util.concurrent.Executors
import plugin.ApmPlugin

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ApmDispatcher {

    private val handlers = mutableSetOf<ApmEventHandler>()
    /**
     * A single worker runs queued events one at a time, in the order they were submitted, off the
     * caller's thread.
     */
    private val executor = Executors.newFixedThreadPool(1, NamedThreadFactory("apm-dispatcher", 5))

    fun addHandler(eventHandler: ApmEventHandler) {
        handlers.add(eventHandler)
    }

    fun initHandlers(context: Context) {
        for (handler in handlers) {
            handler.onInit(context)
        }
    }

    fun dispatch(plugin: ApmPlugin, event: MonitorEvent) {
        executor.execute {
            notifyHandlers(plugin, event)
        }
    }

    /**
     * Runs on the calling thread; dispatch reaches it through the executor.
     */
    fun notifyHandlers(plugin: ApmPlugin, event: MonitorEvent) {
        event.isJavaCrashed = APM.requireInstance().crashState.hasThrowable()
        event.isNativeCrashed = APM.requireInstance().crashState.handled

        for (handler in handlers) {
            handler.onEvent(plugin, event)
        }
    }
}
