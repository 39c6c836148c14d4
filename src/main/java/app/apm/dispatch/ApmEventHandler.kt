/*
 * Contract for handlers that ApmDispatcher initializes with a context and then feeds plugin
 * events.
 */
package app.apm.dispatch

import android.content.Context
import com.lanlatix.frame.apm.core.base.MonitorEvent
import plugin.ApmPlugin

interface ApmEventHandler {

    fun onInit(context: Context)

    fun onEvent(plugin: ApmPlugin, event: MonitorEvent)
}
