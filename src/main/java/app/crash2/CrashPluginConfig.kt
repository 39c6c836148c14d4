/*
 * Holds the crash plugin settings, and createView builds the CrashReporter from the shared
 * EffectConfig plus this config.
 */
package app.crash2

import apm.EffectBase
import apm.EffectConfig

/**
 * description: 崩溃插件相关配置
 */
data class CrashPluginConfig(
    val appStartTime: Long,
    val anrEnabled: Boolean,
    val onReportData: ((CrashReporter, Map<String, String>, CrashEvent) -> Unit)? = null
) : EffectBase<CrashReporter>(true) {

    override fun createView(commonConfig: EffectConfig): CrashReporter {
        return CrashReporter(commonConfig, this)
    }
}
