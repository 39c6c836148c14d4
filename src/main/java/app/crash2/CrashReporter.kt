/*
 * Captures crashes and ANRs and reports each one as a CrashEvent. start builds a CrashReporter2
 * report with the app start time, native crashes on and ANR as configured, then passes it to
 * CrashReporter2.reportCrash. Its callback adds an emulator flag in onReport. onReportWithContent
 * builds and sends the event, then stores any crash JSON as an attached log file.
 */
package app.crash2

import apm.ApmManager
import apm.EffectConfig
import apm.EffectListener
import apm.log.ApmLogger
import com.lanlatix.frame.crash.report.CrashReportInfo
import com.lanlatix.frame.crash.report.CrashReporter2
import com.lanlatix.frame.util.MediaPerformanceUtil

class CrashReporter(
    private val commonConfig: EffectConfig,
    private val crashConfig: CrashPluginConfig,
) : EffectListener {

    /**
     * Missing or unparsable numbers become 0, and most missing strings become empty. The event is
     * sent only after all fields and the optional hook have been applied.
     */
    private fun buildAndSendReport(map: Map<String, String>, content: String) {
        val crashType = map["crash_type"] ?: ""
        val isNative = crashType == "native"

        val event = CrashEvent()
        // Only the exact string true gives op 1; anything else, a missing key included, gives 2.
        val isFirst = map["crash_report_first"] == "true"
        event.opKey withValue if (isFirst) "1" else "2"
        event.longKey1 withValue (map["crash_time"]?.toLongOrNull() ?: 0L)
        event.contentKey withValue content

        event.typeKey withValue crashType
        // 线程tag值
        val crashTag = if (isNative) {
            // Native crashes prefer native_tag, then crash_thread_tag, then empty; other types
            // read only crash_thread_tag.
            map["native_tag"] ?: map["crash_thread_tag"] ?: ""
        } else {
            map["crash_thread_tag"] ?: ""
        }
        event.nameKey withValue crashTag
        // 当前 activity 名称
        event.pageKey withValue ApmManager.resolveActivityName()

        // 其他的一些基本信息
        event.doubleKey1 withValue (map["total_pss"]?.toDoubleOrNull() ?: 0.0)              // 总使用内存
        event.doubleKey2 withValue (map["dalvik_pss"]?.toDoubleOrNull() ?: 0.0)             // dalvik内存
        event.doubleKey3 withValue (map["native_pss"]?.toDoubleOrNull() ?: 0.0)             // native堆内存
        event.doubleKey4 withValue (map["graphics_pss"]?.toDoubleOrNull() ?: 0.0)           // java图形内存
        event.doubleKey5 withValue (map["other_pss"]?.toDoubleOrNull() ?: 0.0)              // other pss
        event.intKey1 withValue (map["fd_count"]?.toIntOrNull() ?: 0)                              // 打开文件符个数
        // Unlike most fields, the thread name here and the thread stack below are passed as null
        // when absent.
        event.strKey1 withValue map["crash_thread_name"]                                            // 当前崩溃的线程名称
        event.intKey2 withValue (map["thread_count"]?.toIntOrNull() ?: 0)                         // 当前进程线程总数
        event.strKey9 withValue (map["thread_list"] ?: "")                                        // 当前进程线程集合

        // Native crashes get their summary from buildCrashSummary, with empty used when it returns
        // null; other types take crash_message unchanged.
        val message = if (isNative) {
            buildCrashSummary(map["Abort message"], map) ?: ""
        } else {
            map["crash_message"] ?: ""
        }

        event.strKey2 withValue message                     // 崩溃消息message
        event.strKey6 withValue (map["crash_exception_name"] ?: "")         // java异常名称
        event.strKey3 withValue (map["ABI"] ?: "")                          // 设备支持的 abi 架构
        event.strKey4 withValue (map["signal"] ?: "")                       // 信号值
        event.strKey5 withValue (map["crash_lib"] ?: "")                    // lib so 库名称
        event.strKey7 withValue map["crash_thread_stack"]                   // 崩溃的线程堆栈信息
        event.strKey8 withValue (map["backtrace"] ?: "")                // 堆栈信息

        // The hook receives the raw map and the filled event, and the performance level is set
        // only after it runs.
        crashConfig.onReportData?.invoke(this, map, event)
        // 当前性能等级
        event.intKey3 withValue MediaPerformanceUtil.performanceLevel

        ApmLogger.error(
            "APM/crash",
            "try report crash, type: $crashType, message: $message crash tag: $crashTag"
        )
        event.reportNow()
    }

    /**
     * Returns a non-empty abort message unchanged. Otherwise it joins the non-empty signal, fault
     * address and library, e.g. signal SIGSEGV with lib libfoo.so gives SIGSEGV, lib: libfoo.so,
     * and it returns null when all three are empty.
     */
    private fun buildCrashSummary(abortMessage: String?, map: Map<String, String>): String? {
        if (!abortMessage.isNullOrEmpty()) {
            return abortMessage
        }
        val signal = map["signal"]?.takeIf { it.isNotEmpty() }
        val faultAddr = map["fault addr"]?.takeIf { it.isNotEmpty() }?.let { "fault addr $it" }
        val crashLb = map["crash_lib"]?.takeIf { it.isNotEmpty() }?.let { "lib: $it" }
        return listOfNotNull(signal, faultAddr, crashLb).joinToString(", ").takeIf { it.isNotEmpty() }
    }

    override fun start() {
        val report = CrashReporter2
            .createBuilder(commonConfig.application)
            .setTimestamp(crashConfig.appStartTime)
            .setNativeCrashEnabled(true)
            .setAnrEnabled(crashConfig.anrEnabled)
            .setCallback(object : CrashReportInfo.ReportCallback {
                // The map is mutable, so the emulator flag is written into it; nothing is added
                // when securityProvider is null or returns null.
                override fun onReport(map: MutableMap<String, String>) {
                    // 上报是否是在模拟器上崩溃的
                    commonConfig.securityProvider?.invoke()?.let {
                        map["is_emulator"] = it.isEmulatorCached().toString()
                    }
                }

                override fun onReportWithContent(map: Map<String, String>, crashJson: String) {
                    val crashType = map["crash_type"] ?: ""
                    val time = System.currentTimeMillis()
                    // Any type other than anr, native and empty included, is labelled crash.
                    val type = if (crashType == "anr") "anr" else "crash"
                    ApmLogger.info("APM/crash", "report $type")
                    var url = ""
                    // Empty crash JSON leaves url empty, so the event content is empty and no file
                    // is written or attached. Otherwise url is the type followed by the current
                    // millis in parentheses, and the event is sent before that file is written.
                    if (crashJson.isNotEmpty()) {
                        url = "$type($time)"
                    }
                    buildAndSendReport(map, url)
                    if (url.isNotEmpty()) {
                        ApmLogger.info("APM/crash", "upload $type log, time: $time")
                        ApmLogger.writeFile(this@CrashReporter, url, crashJson)
                        ApmLogger.attach(this@CrashReporter)
                    }
                }
            })
            .build()

        ApmLogger.info("APM/crash", "initCrash")
        CrashReporter2.reportCrash(report)
    }
}
