/*
 * Sets up the APM framework with UI-block, large-bitmap and leak plugins, and routes the events
 * they produce to reporters. initOldApm configures APM with an always-disabled flag source and
 * installs one handler that passes every plugin event to dispatchEvent. dispatchEvent picks a
 * reporter by plugin type, then by event type, and silently drops any pair it does not match. The
 * leak, ANR and UI-block reporters run on an IO coroutine: each flattens the stat to a map, sends
 * a stat event, logs the map, uploads it as a file and requests an APM log upload.
 */
package com.lanlatix.weparty.apm.old

import android.app.Application
import app.apm.APM
import app.apm.dispatch.AbstractApmEventHandler
import app.im.log.Logger
import app.largebitmap.hook.DownsampleConfig
import app.largebitmap.hook.LargeBitmapPlugin
import app.leak.detect.LeakConfig
import app.leak.detect.MemoryLeakDetector
import com.lanlatix.frame.apm.configureApm
import com.lanlatix.frame.apm.core.base.MonitorEvent
import com.lanlatix.frame.apm.plugins.largebitmap.LargeBitmapStat
import com.lanlatix.frame.apm.plugins.memory.memoryleak.LeakStat
import com.lanlatix.frame.apm.plugins.uiblock.ANRStat
import com.lanlatix.frame.apm.plugins.uiblock.BlockStat
import com.lanlatix.frame.apm.plugins.uiblock.UIBlockMonitor
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.log.data.APMLogType
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.apm.stat.APMStatEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.LogType
import plugin.ApmPlugin

// Routes each monitor event to its report by the plugin that produced it.
private fun dispatchEvent(plugin: ApmPlugin, event: MonitorEvent) {
  // The plugin is checked before the event, so a stat is only reported when it comes from the
  // plugin expected to produce it.
  when (plugin) {
    is UIBlockMonitor -> {
      when (event) {
        is ANRStat -> reportANR(event)
        is BlockStat -> reportUiBlock(event)
      }
    }
    is LargeBitmapPlugin -> {
      when (event) {
        is LargeBitmapStat -> reportLargeBitmap(event)
      }
    }
    is MemoryLeakDetector -> {
      when (event) {
        is LeakStat -> reportMemoryLeak(event)
      }
    }
  }
}

internal fun initOldApm(application: Application) {
  Logger.info("OldApm", "initOldAPM")
  configureApm(DisabledFeatureSwitch())
  APM.init(application) {
    addEventHandler(object : AbstractApmEventHandler() {
      override fun onEvent(plugin: ApmPlugin, event: MonitorEvent) {
        dispatchEvent(plugin, event)
      }
    })
    addPlugin(
      UIBlockMonitor {
        // Threshold is 3 * 1000 = 3000 ms, and the monitor is enabled only in non-release builds.
        it.timeoutMillis = 3 * 1000
        it.enabled = !AppBase.isRelease
      }
    )
    addPlugin(
      LargeBitmapPlugin(
        DownsampleConfig.Builder()
          .apply { enabled = !AppBase.isRelease }
          .build()
      )
    )
    // Registered with detection switched off in every build, unlike the other two plugins, which
    // depend on the release flag.
    addPlugin(MemoryLeakDetector(LeakConfig().apply { setEnabled(false) }))
  }
}

/**
 * Only writes a local log line, with no stat event or upload, unlike the other reporters.
 */
private fun reportLargeBitmap(stat: LargeBitmapStat) {
  Logger.info("OldApm", "large bitmap = $stat")
}

private fun reportMemoryLeak(stat: LeakStat) {
  // A new scope is made for each report and then discarded, so the job is tied to no caller's
  // lifecycle.
  CoroutineScope(Dispatcher.IO).launch {
    val statMap = stat.toMap()
    val event = APMStatEvent(APMStatEvent.Action.MEMORY_LEAK)
    event.putExtras(statMap)
    event.reportNow()
    // A single timestamp, taken after the stat event is sent, links the log lines to the uploaded
    // file's name.
    val timestamp = System.currentTimeMillis()
    Logger.splitLog(statMap.toString()).forEach { line ->
      Logger.info("OldApm", "memory leak($timestamp) = $line")
    }
    App.instance.logService.uploadFile("memory leak($timestamp)", statMap.toJson2().toString())
    App.instance.logService.uploadLog(LogType.ApmLog(APMLogType.MEMORY_LEAK))
  }
}

private fun reportANR(anrStat: ANRStat) {
  CoroutineScope(Dispatcher.IO).launch {
    val statMap = anrStat.toMap()
    // Time from app start to the ANR, for example 65000 - 5000 = 60000, stored as a string.
    statMap["boot_offset"] = (anrStat.timestamp - App.instance.startTime).toString()
    statMap["cur_activity"] = AppUtil.currentClassName
    val event = APMStatEvent(APMStatEvent.Action.ANR)
    event.putExtras(statMap)
    event.reportNow()
    val timestamp = System.currentTimeMillis()
    Logger.splitLog(statMap.toString()).forEach { line ->
      Logger.info("OldApm", "anr($timestamp) = $line")
    }
    App.instance.logService.uploadFile("anr($timestamp)", statMap.toJson2().toString())
    App.instance.logService.uploadLog(LogType.ApmLog(APMLogType.ANR))
  }
}

private fun reportUiBlock(blockStat: BlockStat) {
  CoroutineScope(Dispatcher.IO).launch {
    val statMap = blockStat.toMap()
    val event = APMStatEvent(APMStatEvent.Action.UI_BLOCK)
    event.putExtras(statMap)
    event.reportNow()
    val timestamp = System.currentTimeMillis()
    Logger.splitLog(statMap.toString()).forEach { line ->
      Logger.info("OldApm", "ui block($timestamp) = $line")
    }
    App.instance.logService.uploadFile("ui block($timestamp)", statMap.toJson2().toString())
    App.instance.logService.uploadLog(LogType.ApmLog(APMLogType.UI_BLOCK))
  }
}
