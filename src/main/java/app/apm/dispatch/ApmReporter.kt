/*
 * Looks up the plugin instance for a class and queues the event on the APM reporter. Events are
 * dropped when getPlugin returns null.
 */
package app.apm.dispatch

import app.apm.APM
import com.lanlatix.frame.apm.core.base.MonitorEvent
import plugin.ApmPlugin

class ApmReporter {

    companion object {

        @JvmStatic
        fun <T : ApmPlugin> report(clz: Class<T>, event: MonitorEvent) {
            val plugin = APM.requireInstance().getPlugin(clz)
            if (plugin != null) {
                APM.requireInstance().reporter.dispatch(plugin, event)
            }
        }
    }

}
