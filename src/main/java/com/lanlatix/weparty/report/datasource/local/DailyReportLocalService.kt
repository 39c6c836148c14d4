/*
 * Stores the daily female report state in the private "pref_report" SharedPreferences, built with
 * a second lambda that gives the current user id as a string. The feature switch is kept as its
 * Int value and mapped back through DailyFemaleReportStatus.fromValue.
 */
package com.lanlatix.weparty.report.datasource.local

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.report.data.DailyFemaleReportStatus
import storage.prefs.TypeDelegationPrefs

object DailyReportLocalService : TypeDelegationPrefs(
    {
        AppUtil.appContext.getSharedPreferences("pref_report", Context.MODE_PRIVATE)
    },
    {
        ProfileModule.instance.getCurrentUserId().toString()
    }
) {
    // Defaults to DISABLE's value 0, so reporting stays off until a config sets it.
    private val featureStatusKey: PrefUserKey<Int> = PrefUserKey("key_is_feature", DailyFemaleReportStatus.DISABLE.value)
    private var _featureStatusValue: Int by featureStatusKey

    fun getFeatureStatus(): DailyFemaleReportStatus {
        return DailyFemaleReportStatus.fromValue(_featureStatusValue)
    }

    fun setFeatureStatus(value: DailyFemaleReportStatus) {
        _featureStatusValue = value.value
    }

    // The default 0L means no success has been recorded; DailyReportManager writes this only after
    // a successful upload and checks it with isSameDay.
    private val lastFemaleReportTimeKey: PrefUserKey<Long> = PrefUserKey("key_last_female_report_time", 0L)
    var lastFemaleReportTime: Long by lastFemaleReportTimeKey
}
