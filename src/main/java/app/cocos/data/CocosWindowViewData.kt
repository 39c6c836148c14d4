/*
 * Gathers the settings and device, user and network facts that a game window is started with,
 * under the snake_case JSON keys given by SerializedName. The caller passes only sound, vibration,
 * language, view size and safe area. Every other field has a default that reads app, profile,
 * attribution, device or network singletons at the moment the object is built. So the values are a
 * snapshot taken at construction and are not refreshed later.
 */
package app.cocos.data

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.DeviceCpuMemInfo
import com.lanlatix.frame.util.getNetworkOperator
import com.lanlatix.frame.util.getNetworkType
import com.lanlatix.frame.util.readCachedNetworkAvailable
import com.lanlatix.weparty.App
import com.lanlatix.weparty.zalvovo.data.CocosViewSize
import com.lanlatix.weparty.module.attribution.AttributionModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.google.gson.annotations.SerializedName
import app.channel.ChannelUtils
import device.region.RegionUtil

/**
 * Defaults are evaluated in parameter order on each construction, so building one requires those
 * singletons to be ready. countryCode uses the profile country and falls back to RegionUtil only
 * when there is no current user info. region has no fallback, so it is null in that case.
 * organicInstall is simply the negation of AttributionModule.isReady(). token, baseUrl, wsUrl and
 * roomId stay at their empty or zero defaults unless the caller supplies them.
 */
data class CocosWindowViewData(
    //是否需要打开声音
    @SerializedName("sound_open")
    val soundOpen: Boolean,
    //是否需要打开震动
    @SerializedName("vibrate_open")
    val vibrateOpen: Boolean,
    //当前应用的语言码
    @SerializedName("lang_code")
    val langCode: String,
    //游戏视窗的视窗大小
    @SerializedName("view_size")
    val viewSize: CocosViewSize,
    //游戏视窗的安全区域
    @SerializedName("safe_area")
    val safeArea: CocosWindowSafeArea,
    @SerializedName("token")
    val token: String = "",
    @SerializedName("baseUrl")
    val baseUrl: String = "",
    @SerializedName("room_id")
    val roomId: Long = 0,
    @SerializedName("scheme_host")
    val schemeHost: String = Router.buildFullPath(""),
    @SerializedName("ws_url")
    val wsUrl: String = "",
    @SerializedName("app_name")
    val appName: String = AppBase.instance.appName,
    @SerializedName("package_name")
    val packageName: String = AppVersionHelper.instance.packageName,
    @SerializedName("report_url")
    val reportUrl: String = "https://api-log-upload.example/api/log",
    @SerializedName("app")
    val app: String = "0",
    @SerializedName("app_channel")
    val appChannel: String = ChannelUtils.getChannel(),
    @SerializedName("background")
    val background: Int = 1,
    @SerializedName("country_code")
    val countryCode: String = ProfileModule.instance.getCurrentUserInfo()?.country ?: RegionUtil.getCountryCode(),
    @SerializedName("device_id")
    val deviceId: String = App.instance.deviceIdService.getDeviceId(),
    @SerializedName("device_name")
    val deviceName: String = DeviceCpuMemInfo.getDeviceName(),
    @SerializedName("network_available")
    val networkAvailable: Boolean = readCachedNetworkAvailable(),
    @SerializedName("network_operator")
    val networkOperator: String = getNetworkOperator(),
    @SerializedName("network_type")
    val networkType: String = getNetworkType(),
    @SerializedName("organic_install")
    val organicInstall: Boolean = !AttributionModule.isReady(),
    @SerializedName("os_version")
    val osVersion: String = DeviceCpuMemInfo.getOsVersion(),
    @SerializedName("api_level")
    val apiLevel: Int = DeviceCpuMemInfo.getApiLevel(),
    @SerializedName("platform")
    val platform: String = AppBase.instance.getPlatform(),
    @SerializedName("region")
    val region: String? = ProfileModule.instance.getCurrentUserInfo()?.region,
    @SerializedName("uid")
    val uid: Long = ProfileModule.instance.getCurrentUserId(),
    @SerializedName("version_code")
    val versionCode: Int = AppVersionHelper.instance.getVersionCode(),
    @SerializedName("version_name")
    val versionName: String = AppVersionHelper.instance.getVersionName()
)
