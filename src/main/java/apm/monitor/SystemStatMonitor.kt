/*
 * Holds the settings for a looping system-info stat task, including a one-minute default interval,
 * batch, retry and priority values and an optional listener. It builds the SystemInfoTask that
 * receives both this config and the shared EffectConfig.
 */
package apm.monitor

import apm.EffectConfig
import com.lanlatix.frame.apmnew.loop.LoopConfig
import com.lanlatix.frame.apmnew.system.SystemInfoStatEvent
import com.lanlatix.frame.apmnew.system.SystemInfoTask
import java.util.concurrent.TimeUnit

class SystemStatMonitor(
    enabled: Boolean = true,
    override val intervalMillis: Long = TimeUnit.MINUTES.toMillis(1),
    val global: Boolean = true,
    val maxCount: Int = Int.MAX_VALUE,
    val batchSize: Int = 50,
    val listener: Function3<in SystemInfoTask, in SystemInfoAggregate, in SystemInfoStatEvent, Unit>? = null,
    val maxRetries: Int = 1,
    val priority: Int = 1
) : LoopConfig<SystemInfoTask>(enabled) {

    /**
     * Each call creates a new task bound to this config instance, so the task reads these settings
     * directly.
     */
    override fun createView(commonConfig: EffectConfig): SystemInfoTask {
        return SystemInfoTask(commonConfig, this)
    }
}
