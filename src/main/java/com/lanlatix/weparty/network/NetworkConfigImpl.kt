/*
 * Supplies the app-side values that the networking framework reads through NetworkConfig. These
 * include the HTTP and WebSocket addresses, session and device identity, locale and device
 * details, host lists, and the mapping of server codes to typed errors. Nearly every member is a
 * getter that runs on each read, so the token, uid, current activity and locale reflect the moment
 * of the call. Release builds take hosts from NetworkHosts, while other builds read addresses from
 * DebugPrefs. getErrorByServerCode builds the error object for a server code, and log applies
 * account side effects for token expiry and bans.
 */
package com.lanlatix.weparty.network

import android.os.Build
import app.channel.ChannelUtils
import app.config.LocaleManagerHolder
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.network.NetworkConfig
import com.lanlatix.frame.network.data.NetworkSocketDisconnectError
import com.lanlatix.frame.network.data.NetworkSocketMsgError
import com.lanlatix.frame.network.data.NetworkSocketMsgSendFailedError
import com.lanlatix.frame.network.data.NetworkSocketMsgSendTimeoutError
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.UrlUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.error.CommonFunctionBlockError
import com.lanlatix.weparty.error.CommonHasSensitiveWordError
import com.lanlatix.weparty.error.CommonIllegalPictureError
import com.lanlatix.weparty.error.CommonOperationLimitError
import com.lanlatix.weparty.error.InvisibleForbiddenError
import com.lanlatix.weparty.error.TokenExpireError
import com.lanlatix.weparty.error.UserBannedError
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.storage.file.FilePath
import com.google.gson.Gson
import device.region.RegionUtil
import network.socket.WebSocketEvent
import okhttp3.Interceptor
import java.util.TimeZone

class NetworkConfigImpl : NetworkConfig {
    /**
     * Nothing is added to either interceptor list here, and both lists are mutable, so other code
     * may fill them after construction.
     */
    override val interceptors: MutableList<Interceptor> = mutableListOf()

    override val networkInterceptors: MutableList<Interceptor> = mutableListOf()

    override val baseUrl: String = "http://203.0.113.10/"
    override val host: String get() =
        if (AppBase.instance.isRelease) {
            "https://${NetworkHosts.getPrimaryHost()}/api/"
        } else DebugPrefs.httpUrl


    /**
     * Token and uid are read from AccountModule on each access, so a change there reaches the next
     * request without a new config.
     */
    override val token: String get() = AccountModule.token
    override val uid: Long get() = AccountModule.uid
    /**
     * Returns the distribution channel, the same value that channel gives below.
     */
    override val versionName: String get() = ChannelUtils.getChannel()
    override val versionCode: String get() = "142"
    override val region: String get() {
        // Empty when there is no current user info or its region is null.
        return ProfileModule.getCurrentUserInfo()?.region.orEmpty()
    }

    override val newDeviceId: String get() = App.instance.deviceIdService.getDeviceIdSource()
    /**
     * Non-release builds get an empty list here, while backupHosts below returns the backup list
     * in every build.
     */
    override val dnsServers: List<String> get() = if (AppBase.instance.isRelease) NetworkHosts.apiBackupHosts else emptyList()
    override val apiHosts: List<String> get() =
        if (AppBase.instance.isRelease) {
            NetworkHosts.apiHosts
        } else listOf(UrlUtil.getHost(DebugPrefs.httpUrl))
    override fun getHeaderMap(): Map<String, String>? = null
    override fun getErrorByServerCode(
        serverCode: Int,
        serverMessage: String,
        serverData: Any?,
        httpCode: Int,
    ): BaseError {
        // Branches are tried in order and the first match wins, so the fixed codes 1000 to 1003
        // always give the socket errors.
        return when (serverCode) {
            1000 -> NetworkSocketMsgSendTimeoutError()
            1001 -> NetworkSocketMsgError()
            1002 -> NetworkSocketMsgSendFailedError()
            1003 -> NetworkSocketDisconnectError()
            ServerCode.HAS_SENSITIVE_WORD.code -> CommonHasSensitiveWordError()
            ServerCode.ILLEGAL_PICTURE.code -> CommonIllegalPictureError()
            ServerCode.OPERATION_LIMIT.code -> CommonOperationLimitError()
            // Both the user and device operation limits map to the same error type.
            ServerCode.DEVICE_OPERATION_LIMIT.code -> CommonOperationLimitError()
            ServerCode.TOKEN_EXPIRE.code -> TokenExpireError()
            ServerCode.USER_BANNED.code -> UserBannedError(serverData)
            // Only the ban and function-block errors carry the server data, and function-block
            // also keeps the server message.
            ServerCode.FUNCTION_BLOCK.code -> CommonFunctionBlockError(serverData, serverMessage)
            ServerCode.INVISIABLE_FORBIDDEN.code -> InvisibleForbiddenError()
            else -> BaseError(serverMessage, serverCode, data = serverData)
        }
    }

    /**
     * Returns the HTTP cache directory path from FilePath.
     */
    override val environment: String get() = FilePath.httpCachePath
    override val deviceId: String get() {
        // Empty when no legacy device id is available.
        return App.instance.deviceIdService.getLegacyDeviceId().orEmpty()
    }

    override val avatarUrl: String get() = ""
    override val fromPage: String get() {
        // Class name of the current activity, or empty when there is none.
        return AppUtil.getCurrentActivity()?.componentName?.className ?: ""
    }

    override val packageName: String get() = AppVersionHelper.instance.packageName
    override val langCountryCode: String get() {
        return LocaleManagerHolder.getInstance()?.countryCode.orEmpty()
    }

    override val nickname: String get() {
        // Returns the device region's country code from RegionUtil.
        return RegionUtil.getCountryCode()
    }

    override val connectTimeoutKey: String get() {
        // Returns the web file path from FilePath.
        return FilePath.webPath
    }
    /**
     * Starting and stopping are delegated to the download service: its cancelAll turns auto-start
     * back on and fills the slots, its clearAll holds back low-priority tasks.
     */
    override fun start() {
        App.instance.downloadService.cancelAll()
    }

    override fun stop() {
        App.instance.downloadService.clearAll()
    }

    override val languageCode: String get() {
        return LocaleManagerHolder.getInstance()?.languageCode.orEmpty()
    }

    override fun log(serverCode: Int, serverMessage: String?, data: Any?) {
        // Token expiry logs the user out through kickOffline, and a ban sets the stored token to
        // an empty string. All other codes do nothing.
        if (serverCode == ServerCode.TOKEN_EXPIRE.code) {
            AccountModule.kickOffline()
        } else if (serverCode == ServerCode.USER_BANNED.code) {
            AccountModule.updateToken("")
        }
    }

    override val isDebug: Boolean get() {
        // Reports the login state, not the build type.
        return AccountModule.isLoggedIn()
    }

    override val tags: List<String> get() {
        return listOf(
            "${host}report/getReportConfig",
            "https://user-cf.media.example/assets/background/static_resource/1770116003123.png",
            "https://resource-cf.media.example/assets/background/static_resource/1770116003123.png",
        )
    }

    override val connectTimeoutMillis: Long get() = 30_000L
    override val backupHosts: List<String> get() = NetworkHosts.apiBackupHosts
    override val osVersion: String get() = Build.VERSION.RELEASE
    override val channel: String get() = ChannelUtils.getChannel()
    override val platform: String get() = AppBase.instance.platform
    override val timeZone: String get() = TimeZone.getDefault().id
    override fun getMaxNum(): List<String> = emptyList()

    override val timeoutMillis: Long
        get() = 104857600L
    override val retryDelay: Long
        get() = 10485760L

    override val countryCode: String get() {
        // Returns the URL of the host JSON file, and the test repository is chosen when
        // DebugPrefs.testNetAnti is set.
        return if (DebugPrefs.testNetAnti) {
            "https://raw.githubusercontent.com/example-org/config-test/main/appv2/host.json"
        } else {
            "https://raw.githubusercontent.com/example-org/config/main/appv2/host.json"
        }
    }

    override fun setErrorMapper(event: WebSocketEvent) {
    }

    override val secretKey: String get() {
        return if (AppBase.instance.isRelease) {
            "wss://${NetworkHosts.getPrimaryHost()}/api/websocket"
        } else DebugPrefs.socketUrl
    }

    override val gson: Gson get() {
        // Returns the shared Gson instance from the frame json package.
        return com.lanlatix.frame.data.json.gson
    }
}
