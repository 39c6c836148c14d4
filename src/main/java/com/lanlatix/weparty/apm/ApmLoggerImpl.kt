/*
 * Bridges the APM library's logging hooks to the app. attach and writeFile each start a coroutine
 * on the shared thread pool that calls the app's log service, while log forwards messages straight
 * to Logger on the calling thread.
 */
package com.lanlatix.weparty.apm

import apm.EffectListener
import apm.log.ApmLogWriter
import com.lanlatix.frame.apm.utils.ApmLogLevel
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.log.data.APMLogType
import com.lanlatix.weparty.App
import app.crash2.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import log.LogType
import app.im.log.Logger

/**
 * Implementation of [ApmLogWriter] for APM logging.
 *
 * Handles log writing and log uploading for APM module.
 */
class ApmLoggerImpl : ApmLogWriter {

    override fun attach(caller: EffectListener) {
        // A new scope is made on each call and not kept, so nothing here can cancel or await the
        // upload.
        CoroutineScope(Dispatcher.threadPool).launch {
            App.instance.run {
                // Only a CrashReporter caller gets the crash log type; every other caller is
                // uploaded as an ANR log.
                val logType = if (caller is CrashReporter) LogType.ApmLog(APMLogType.CRASH) else LogType.ApmLog(APMLogType.ANR)
                logService.uploadLog(logType)
            }
        }
    }

    override fun log(level: ApmLogLevel, tag: String, msg: String, e: Throwable?) {
        // An exception overrides the level, so a DEBUG or INFO message that carries one is still
        // logged as an error.
        if (e != null) {
            Logger.e(tag, e, msg)
            return
        }
        when (level) {
            // DEBUG messages are dropped.
            ApmLogLevel.DEBUG -> {
            }

            ApmLogLevel.INFO -> {
                Logger.i(tag, msg)
            }

            ApmLogLevel.ERROR -> {
                Logger.e(tag, msg)
            }

            else -> {}
        }
    }

    override fun writeFile(caller: EffectListener, fileName: String, content: String) {
        CoroutineScope(Dispatcher.threadPool).launch {
            App.instance.run {
                logService.uploadFile(fileName, content)
            }
        }
    }
}
