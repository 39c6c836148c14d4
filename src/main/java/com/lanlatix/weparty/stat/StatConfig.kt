/*
 * Supplies the reporting framework with the context it attaches to events: report types, upload
 * endpoint, HTTP client, and live room, user, locale, device and channel values. Each getter reads
 * its source at call time, so values follow the current room and user rather than being captured
 * at construction.
 */
package com.lanlatix.weparty.stat

import android.content.Context
import app.api.ApiResponse
import app.channel.ChannelUtils
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.statistics.ReportInfoProvider
import com.lanlatix.frame.statistics.ReportType
import com.lanlatix.weparty.App
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.module.attribution.AttributionModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.room.RoomModule
import app.config.LocaleManagerHolder
import okhttp3.OkHttpClient
import device.region.RegionUtil

class StatConfig : ReportInfoProvider {

    /**
     * Resolved from the network service on first access and reused afterwards.
     */
    private val statHttpService by lazy { App.instance.networkService.getService(ApiResponse::class.java) }

    /**
     * Returns a new mutable list holding only WENEXT on each call, so a caller that mutates it
     * leaves later calls unaffected.
     */
    override fun getReportTypes(): MutableList<ReportType> = mutableListOf(ReportType.WENEXT)

    /**
     * Despite the name, this returns the log upload endpoint, chosen by AppBase.isProdEnv on every
     * read; outside release builds the debug setting key_fixed_host_url can point it at another server.
     */
    override fun getSessionId(): String = DebugPrefs.onFixedHost(if (AppBase.isProdEnv) {
        "https://api-log-upload.example/api/log"
    } else {
        "https://client-upload-test.example/api/log"
    })

    override fun getHttpClient(): OkHttpClient = App.instance.networkService.getRaw()

    /**
     * The room owner's uid serves as the room id; null passes through unchanged.
     */
    override fun getRoomId(): Long? = RoomModule.getRoomOwnerUid()

    override fun getRoomType(): Int? = RoomModule.getRoomType()?.type

    override fun getUid(): Long = ProfileModule.getCurrentUserId()

    /**
     * A missing locale manager, like a missing user region below, collapses to an empty string
     * rather than null.
     */
    override fun getLanguageCode(): String = LocaleManagerHolder.getInstance()?.languageCode ?: ""

    override fun getRegion(): String = ProfileModule.getCurrentUserInfo()?.region ?: ""

    override fun getCountryCode(): String = RegionUtil.getCountryCode()

    override fun getContext(): Context = App.instance

    override fun getGender(): Int? = ProfileModule.getCurrentUserInfo()?.gender

    override fun getDeviceId(): String = App.instance.deviceIdService.getDeviceId()

    override fun getAppName(): String = "0"

    override fun getAppChannel(): String = ChannelUtils.getChannel()

    /**
     * Counts as organic whenever the attribution module is not ready, so the answer can change
     * once it becomes ready.
     */
    override fun isOrganicInstall(): Boolean = !AttributionModule.isReady()
}
