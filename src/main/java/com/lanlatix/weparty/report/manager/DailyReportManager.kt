/*
 * Sends one device data report per day for female users and records when it succeeded. init
 * subscribes to the GLOBAL_FEMALE_DAILY_REPORT config and replays any cached value, so
 * onConfigChanged stores the switch in DailyReportLocalService before checkAndReport reads it.
 * checkAndReport filters on that switch, the current user's gender and the last success time, then
 * builds and posts the request on the worker pool.
 */
package com.lanlatix.weparty.report.manager

import app.info.getFirstNonEmptyText
import app.info.isSameDay
import app.network.api.RiskCheckApi
import app.request.DailyFemaleDataReq
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.tcturing.TCTuringManager
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.ConfigChangeListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.module.account.AccountLocalService
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.report.data.DailyFemaleReportStatus
import com.lanlatix.weparty.report.datasource.local.DailyReportLocalService
import kotlinx.coroutines.launch

/**
 * 女性用户日常数据上报
 *
 * 当日未上报情况下，女性用户首次打开app时，将会上报数据
 *
 */
class DailyReportManager : BaseFrame<DnsFrameContext>(), DailyReportController, ConfigChangeListener {

    companion object {
    }

    /**
     * Created on first use, so the service is only built when a report is actually sent.
     */
    private val dailyReportHttpService: RiskCheckApi by lazy {
        App.instance.networkService.createService(RiskCheckApi::class.java)
    }

    override fun checkAndReport() {
        if (DailyReportLocalService.getFeatureStatus() == DailyFemaleReportStatus.DISABLE) {
            return
        }
        val userInfo = ProfileModule.instance.getCurrentUserInfo()
        // A null user info ends the check without reporting.
        userInfo ?: return
        if (Gender.findByValue(userInfo.gender) != Gender.FEMALE) {
            return
        }

        // Skips when isSameDay holds for the last successful report time.
        if (isSameDay(DailyReportLocalService.lastFemaleReportTime)) {
            return
        }

        // Runs the request off the calling thread; checkAndReport returns without waiting for it.
        launch(Dispatcher.workerThreadPool) {
            performDailyReport(userInfo)
        }
    }

    override fun init() {
        // Registering first means later config pushes also reach onConfigChanged.
        globalConfigManager.addConfigListener(GlobalConfigType.GLOBAL_FEMALE_DAILY_REPORT, this)

        // 检查缓存
        val cachedConfig = globalConfigManager.getCachedConfigs(GlobalConfigType.GLOBAL_FEMALE_DAILY_REPORT)
        // Replaying the cached config sets the switch at once, without waiting for a fresh push.
        cachedConfig?.let {
            onConfigChanged(GlobalConfigType.GLOBAL_FEMALE_DAILY_REPORT, it)
        }
    }

    private suspend fun performDailyReport(userInfo: UserInfo) {
        try {
            val res = getFirstNonEmptyText()
            val token = TCTuringManager.getDeviceToken()
            val deviceId = App.instance.deviceIdService.fetchCachedDeviceId()
            // Arguments are positional and must follow DailyFemaleDataReq's constructor order; the
            // scene is always STARTUP.
            val req = DailyFemaleDataReq(
                res,
                token,
                deviceId,
                userInfo.uid,
                FromScene.STARTUP.scene,
                AccountLocalService.loginType
            )
            val result = dailyReportHttpService.reportDeviceRiskCheck(req)
            // Only a Result2.Success stamps the time. Other results and any exception caught below
            // leave it unchanged, so a later checkAndReport sends again.
            if (result is Result2.Success) {
                DailyReportLocalService.lastFemaleReportTime = System.currentTimeMillis()
            }
        } catch (e: Exception) {
        }
    }

    override fun onConfigChanged(configType: GlobalConfigType, config: List<String>) {
        if (configType != GlobalConfigType.GLOBAL_FEMALE_DAILY_REPORT) {
            return
        }
        // Only the first entry counts. "1" (ENABLE's value as text) turns reporting on, and an
        // empty list or any other string turns it off. For example, ["1","0"] enables it and
        // ["true"] disables it.
        val enable = config.firstOrNull()
        DailyReportLocalService.setFeatureStatus(
            if (enable == DailyFemaleReportStatus.ENABLE.value.toString()) DailyFemaleReportStatus.ENABLE
            else DailyFemaleReportStatus.DISABLE
        )
    }
}
