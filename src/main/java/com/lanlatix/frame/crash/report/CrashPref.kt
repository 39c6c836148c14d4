/*
 * Keeps crash-reporting values in the private SharedPreferences file pref_crash. Each value is
 * exposed as a typed property delegated to a PrefKey with its default.
 */
package com.lanlatix.frame.crash.report

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import storage.prefs.TypeDelegationPrefs

/**
 * Opened through AppUtil.appContext, so that context must be available before any property here is
 * read or written.
 */
object CrashPref : TypeDelegationPrefs(prefs = {
    AppUtil.appContext.getSharedPreferences("pref_crash", Context.MODE_PRIVATE)
}) {
    private val crashReportJsonProp = PrefKey("key_crash_report_json", "")
    var crashReportJson: String by crashReportJsonProp

    // ANR 上报时间戳，用于与 ApplicationExitInfo.timestamp 比较判断是否为同一次 ANR
    private val lastAnrTimestampProp = PrefKey("key_last_anr_timestamp", 0L)
    var lastAnrTimestamp: Long by lastAnrTimestampProp
}
