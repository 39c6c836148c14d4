package app.apm.dispatch

import app.apm.Apm
import com.lanlatix.frame.apm.core.base.MonitorEvent
import plugin.ApmPlugin

class ApmReporter {

    companion object {

        @JvmStatic
        fun <T : ApmPlugin> report(clz: Class<T>, event: MonitorEvent) {
            // If no plugin of this class is registered, the event is dropped silently.
            val plugin = Apm.fetchInstance().getPlugin(clz)
            if (plugin != null) {
                Apm.fetchInstance().reporter.dispatch(plugin, event)
            }
        }
    }

}
