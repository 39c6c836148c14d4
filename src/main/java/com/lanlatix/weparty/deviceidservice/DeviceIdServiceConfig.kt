/*
 * Implements the framework's device id hooks for this app. updateDeviceId builds a request, sends
 * it through a lazily created network service, and turns a success with null or empty data into a
 * failure, so callers only get a non-empty id. loadLocalDeviceId returns
 * googleService.fetchGaid(). resetDeviceId flushes stat, attribution and app instance id reports.
 */
package com.lanlatix.weparty.deviceidservice

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.deviceid.DeviceIdConfig
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.attribution.AttributionModule
import com.lanlatix.weparty.stat.StatReporter
import com.lanlatix.weparty.stat.manager.serveReportManager

class DeviceIdServiceConfig : DeviceIdConfig {
    override suspend fun updateDeviceId(
        deviceId: String,
        oldDeviceId: String,
        gaid: String,
        androidId: String,
        mac: String,
        normalDeviceInfo: String,
        advanceDeviceInfo: String
    ): Result2<String> {
        // The platform comes from AppBase, not from the caller, and the eight string arguments
        // must follow the constructor's order.
        val request = UpdateDeviceIdRequest(deviceId, oldDeviceId, AppBase.instance.getPlatform(), gaid, androidId, mac, normalDeviceInfo, advanceDeviceInfo)
        val result = deviceIdHttpService.updateDeviceId(request)
        return when (result) {
            is Result2.Success -> {
                val data = result.data.data
                // Example: a success whose inner data is "" becomes Failure(CommonDataNullError).
                if (data.isNullOrEmpty()) {
                    Result2.Failure(CommonDataNullError())
                } else {
                    Result2.Success(data)
                }
            }
            is Result2.Failure -> {
                // A network failure is passed through unchanged.
                result
            }
        }
    }

    override suspend fun loadLocalDeviceId(): String {
        return App.instance.googleService.fetchGaid()
    }

    override fun resetDeviceId() {
        StatReporter.reportAllEvents(AppUtil.isFirstLaunch)
        AttributionModule.flush()
        serveReportManager.reportFirebaseAppInstanceId()
    }

    // 设备id更新服务接口
    private val deviceIdHttpService by lazy { App.instance.networkService.createService(DeviceIdApi::class.java) }
}
