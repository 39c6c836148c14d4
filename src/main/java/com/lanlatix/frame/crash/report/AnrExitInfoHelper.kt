/*
 * Looks up the app's most recent process exit record on Android 11+ and, if it was an ANR, builds
 * a flat string map describing it. That map is passed to CrashReporter.reportStatistics with the
 * caller's callback. The public entry only schedules work on the Dispatcher pool; lookup,
 * filtering, map building and reporting all happen on that thread, and any exception there is
 * logged rather than thrown. CrashPref.lastAnrTimestamp is read to flag whether the ANR falls
 * within a minute of the stored time.
 */
package com.lanlatix.frame.crash.report

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import java.util.concurrent.ConcurrentHashMap

/**
 * ANR 退出信息辅助类，用于获取和处理 ANR（Application Not Responding）错误信息
 * 仅支持 Android 11 及以上版本
 */
object AnrExitInfoHelper {
    
    /**
     * 获取 ANR 退出信息
     */
    @JvmStatic
    fun reportAnrExitInfo(context: Context,callBack: CrashReportInfo.ReportCallback?) {
        // 仅支持 Android 11 及以上版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return
        }
        // The system query runs on the pool thread, not on the caller's thread.
        Dispatcher.threadPoolExecutor.execute  {
            collectAnrExitInfo(context,callBack)
        }
    }
    
    private fun collectAnrExitInfo(context: Context,callBack: CrashReportInfo.ReportCallback?) {
        try {
            // A missing service, or one that is not an ActivityManager, ends the check silently.
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return
            
            // 获取最近的 ANR 退出信息。
            // 在 Android 10 及以下无法收到 ANR ApplicationExitInfo，
            // 因此仅在 SDK 30+ 调用此方法，防止低版本设备报错
            val exitReasons = activityManager.getHistoricalProcessExitReasons(
                context.packageName,
                0,
                1
            )
            
            // 筛选 ANR 相关的退出信息
            val anrInfo = exitReasons.firstOrNull { exitInfo ->
                exitInfo.reason == ApplicationExitInfo.REASON_ANR
            }
            
            // Only the newest exit record is fetched (pid 0, at most 1 entry), so an ANR followed
            // by any other kind of exit is not found here.
            if (anrInfo == null) {
                AppBase.logger.d("AnrExitInfoHelper","no anr")
                return
            }


            AppBase.logger.i("AnrExitInfoHelper","report anr exit info")
            val lastReportTime = CrashPref.lastAnrTimestamp;
            // Within 60,000 ms of the stored time counts as a repeat. A stored 1,000,000 and an
            // ANR at 1,030,000 differ by 30,000, so crash_report_first becomes "false"; with the
            // default 0, a real timestamp lies far away, giving "true".
            val isFirstAnr = Math.abs(anrInfo.timestamp - lastReportTime) < 60_000
            // 构建 ANR 报告
            val crashData = ConcurrentHashMap<String, String>().apply {
                put("crash_type", "anr_exit_info")
                put("crash_report_first", if (isFirstAnr) "false" else "true")
                put("crash_time", anrInfo.timestamp.toString())
                put("crash_thread_name", "main") // ANR 必然发生在主线程
                put("crash_message", anrInfo.description ?: "ANR detected via ApplicationExitInfo")
                // pss is in kB, so dividing by 1024 gives MB with two decimals; e.g. 204800
                // becomes "200.00".
                put("total_pss", String.format("%.2f", anrInfo.pss / 1024f))
                put("process", anrInfo.processName)
                put("ABI", CrashReporter.getSupportedAbis())
            }

            // 上报ANR
            callBack?.let { CrashReporter.reportStatistics(crashData,callBack) }

        } catch (e: Exception) {
            // Catches failures from the system query or from reporting, so they do not escape into
            // the pool thread.
            AppBase.logger.e("AnrExitInfoHelper","checkAndReportAnrs error",e)
        }
    }
    
}
