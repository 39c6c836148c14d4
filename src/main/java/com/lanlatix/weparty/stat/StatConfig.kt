package com.lanlatix.weparty.stat

import android.content.Context
import app.api.ApiResponse
import app.channel.ChannelUtils
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.statistics.ReportInfoProvider
import com.lanlatix.frame.statistics.ReportType
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.attribution.AttributionModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.room.RoomModule
import app.config.LocaleManagerHolder
import okhttp3.OkHttpClient
import device.region.RegionUtil

class StatConfig : ReportInfoProvider {

    /**
     * Lazy, so the service is looked up on first use rather than when StatConfig is built.
     */
    private val statHttpService by lazy { App.instance.networkService.getService(ApiResponse::class.java) }

    override val reportTypes: List<ReportType> = listOf(ReportType.WENEXT)

    /**
     * Despite the name, this returns the log upload endpoint, chosen by AppBase.isProdEnv on every
     * read.
     */
    override val sessionId: String
        get() = if (AppBase.isProdEnv) {
            "https://api-log-upload.example/api/log"
        } else {
            "https://client-upload-test.example/api/log"
        }

    override val httpClient: OkHttpClient
        get() = App.instance.networkService.httpClient

    /**
     * The room owner's uid is reported as the room id.
     */
    override val roomId: Long?
        get() = RoomModule.roomOwnerUid

    override val roomType: Int?
        get() = RoomModule.roomType?.type

    override fun getUid(): Long = ProfileModule.currentUserId

    /**
     * Empty string when no locale manager instance exists.
     */
    override fun getLanguageCode(): String = LocaleManagerHolder.getInstance()?.languageCode ?: ""

    override val region: String
        get() = ProfileModule.currentUserInfo?.region ?: ""

    override val countryCode: String
        get() = RegionUtil.countryCode

    override val context: Context
        get() = App.instance

    override val gender: Int?
        get() = ProfileModule.currentUserInfo?.gender

    override val deviceId: String
        get() = App.instance.deviceIdService.deviceId

    override val appName: String
        get() = "0"

    override val appChannel: String
        get() = ChannelUtils.getChannel()

    /**
     * Reported as organic until AttributionModule.isReady becomes true.
     */
    override val isOrganicInstall: Boolean
        get() = !AttributionModule.isReady
}
