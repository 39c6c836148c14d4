/*
 * Sets up the APM library in the main process. It builds a shared EffectConfig and registers a
 * crash plugin. If the remote APM config enables it, it also registers a system stat monitor, then
 * starts the manager. Both configs are lazy, so each is built once on first access. The debug
 * panel reads back that same monitor instance to show its peak sample. ApmManager must be
 * initialized first, then given its modules, then started.
 */
package com.lanlatix.weparty.apm

import android.app.Application
import android.content.Intent
import apm.ApmManager
import apm.EffectConfig
import com.lanlatix.frame.apm.utils.ApmLogLevel
import com.lanlatix.frame.apmnew.system.SystemInfoStatEvent
import com.lanlatix.frame.data.json.fromJsonClass
import com.lanlatix.frame.devicelevel.DeviceLevel
import com.lanlatix.frame.effect.video.WeVideoView
import com.lanlatix.frame.effect.view.WeAnimView
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ProcessNameUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.apm.old.initOldApm
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.debug.panel.DebugPanelProvider
import com.lanlatix.weparty.webview.CommonWebViewClient
import app.crash2.CrashPluginConfig
import app.im.log.Logger
import apm.monitor.SystemStatMonitor

/**
 * Module for APM (Application Performance Monitoring) initialization and monitoring plugins.
 *
 * Handles APM configuration loading, manager setup, system info monitoring plugin, and debug panel integration.
 */
object ApmModule: DebugPanelProvider {
    const val TAG = "APM"

    /**
     * Common APM configuration for monitoring plugins.
     */
    val commonConfig: EffectConfig by lazy {
        EffectConfig(
            AppUtil.application,
            ApmLogLevel.DEBUG,
            ApmLoggerImpl(),
            securityProvider = { App.instance.securityService },
            backToMain = {
                val activity = AppUtil.topActivity
                if (activity != null) {
                    // If an activity is on top, backToMain reopens the main route in a cleared new
                    // task; with no top activity it does nothing.
                    Router.createRequest(activity, "/main").addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    ).navigate()
                }
            }
        )
    }

    /**
     * System info monitoring plugin configuration.
     */
    val systemInfoMonitorPluginConfig: SystemStatMonitor by lazy {
        // 1 * 60 * 1000L is 60,000 ms. Each event gets the last web page URL and the live
        // animation and video counts. The full effect URI map and per-URI video counts are added
        // only when the action is THRESHOLD_REACHED.
        SystemStatMonitor(true, 1 * 60 * 1000L, true, 300, listener = { _, _, event ->
            event.strKey6.withValue(CommonWebViewClient.lastPageUrl)
            if (event.action == SystemInfoStatEvent.Action.THRESHOLD_REACHED) {
                event.strKey7.withValue(WeAnimView.effectUriMap.toString())
            }
            event.strKey8.withValue(WeAnimView.viewCount.toString())
            if (event.action == SystemInfoStatEvent.Action.THRESHOLD_REACHED) {
                event.strKey9.withValue(WeVideoView.getLiveUriCounts().toString())
            }
            event.strKey10.withValue(WeVideoView.getLiveCount().toString())
        })
    }

    /**
     * Initialize APM manager and plugins.
     */
    fun initialize(app: Application) {
        // Every other process returns here and gets no APM setup.
        if (!ProcessNameUtil.isMainProcess()) return
        // The old APM setup runs before the new manager is initialized.
        initOldApm(app)
        initMonitorPlugins()
    }

    fun initMonitorPlugins() {
        // init must come before any addModule call and before start below.
        ApmManager.init(commonConfig)
        ApmManager.addModule(
            CrashPluginConfig(
                App.instance.startTime,
                true,
                onReportData = { _, _, event ->
                    event.intKey9.withValue(WeAnimView.viewCount)
                    event.intKey10.withValue(0x0E34)
                    event.strKey10.withValue(WeAnimView.effectUriMap.toString())
                    event.longKey9.withValue(DeviceLevel.getPerformance().score)
                }
            )
        )
        // The plugin choice is made only here, so a later config change neither adds nor removes
        // the monitor.
        val apmConfig = loadConfig()
        Logger.i("ApmModule", "init apm, config: $apmConfig")
        if (apmConfig.systemInfoPlugin) {
            Logger.i("ApmModule", "add system info plugin")
            ApmManager.addModule(systemInfoMonitorPluginConfig)
        }
        ApmManager.start()
    }

    /**
     * Loads APM configuration from global config manager.
     *
     * @return Parsed [ApmConfig] instance, or default if not found or parsing fails
     */
    fun loadConfig(): ApmConfig {
        val configs = globalConfigManager.getCachedConfigs(GlobalConfigType.GLOBAL_APM_CONFIG)
        // Only the first cached entry is parsed. A null or empty list, or JSON that fails to
        // parse, falls back to ApmConfig(), where systemInfoPlugin is false.
        return if (!configs.isNullOrEmpty()) {
            val apmConfig = configs[0].fromJsonClass<ApmConfig>()
            if (apmConfig != null) {
                apmConfig
            } else {
                Logger.e("ApmModule", "Failed to parse APM config: ${configs[0]}")
                ApmConfig()
            }
        } else {
            Logger.w("ApmModule", "APM config not found, using default")
            ApmConfig()
        }
    }

    override fun getTitle(): String {
        return TAG
    }

    override fun buildContent(): String {
        val stringBuild = StringBuilder()
        // Reading systemInfoMonitorPluginConfig builds the lazy monitor even when it was never
        // registered. When getModule returns null, or the monitor has no previous sample yet, the
        // content is empty.
        val plugin = ApmManager.getModule(systemInfoMonitorPluginConfig)
        plugin?.previousSample?.let { sample ->
            val maxFd = sample.maxFdCount
            val maxThread = sample.maxThreadCount
            val maxPssInfo = sample.maxPssInfo
            // The PSS figures are divided by 1024 for display, so for example 204800 is shown as
            // 200.
            stringBuild.append(
                """
                FD: ${maxFd} THREAD: ${maxThread}
                Total: ${maxPssInfo.totalPss / 1024}MB
                Java: ${maxPssInfo.javaPss / 1024}MB Native: ${maxPssInfo.nativePss / 1024}MB
                Graphic: ${maxPssInfo.graphicsPss / 1024}MB
            """.trimIndent()
            )
        }
        return stringBuild.toString()
    }
}
