/*
 * Supplies a fixed test value for every NetworkConfig member so the app's network code can run
 * against a server on this machine. host and baseUrl both take the given host, and secretKey
 * defaults to it. The host lists and interceptor lists are empty, and the header map is null. The
 * class and deviceId, getErrorByServerCode and log are open, so a test can subclass it to change
 * the device id, error mapping or logging; start, stop and setErrorMapper do nothing.
 */
package localserver

import com.google.gson.Gson
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.network.NetworkConfig
import network.socket.WebSocketEvent
import okhttp3.Interceptor

/** A NetworkConfig that points the app's NetworkService at a [LocalServer] on this machine. */
open class LocalNetworkConfig(host: String, override val secretKey: String = host) : NetworkConfig {
    override val host = host
    override val newDeviceId = ""
    override val baseUrl = host
    override val apiHosts = emptyList<String>()
    override val dnsServers = emptyList<String>()
    override val versionCode = "1"
    override val environment = ""
    override val connectTimeoutKey = ""
    override val retryDelay = 0L
    /**
     * Declared mutable and empty, so through this class a test can add interceptors after the
     * config is built.
     */
    override val interceptors = mutableListOf<Interceptor>()
    override val networkInterceptors = mutableListOf<Interceptor>()
    override fun getHeaderMap(): Map<String, String>? = null
    override val gson = Gson()
    override val timeoutMillis = 10_000L
    override val connectTimeoutMillis = 5_000L
    override val tags = emptyList<String>()
    override val backupHosts = emptyList<String>()
    override val isDebug = true
    override val fromPage = ""
    override val versionName = "1.0"
    override val packageName = "com.lanlatix.weparty"
    override val languageCode = "en"
    override val token = "token-1"
    override open val deviceId = ""
    override val langCountryCode = "US"
    override val region = "US"
    override val osVersion = "15"
    override val channel = "test"
    override val countryCode = "US"
    override val platform = "android"
    override val timeZone = "UTC"
    override val uid = 1L
    override val nickname = ""
    override val avatarUrl = ""
    /**
     * Builds the BaseError straight from the name, code and data given; retry plays no part.
     */
    override open fun getErrorByServerCode(errorCode: Int, errorName: String, data: Any?, retry: Int): BaseError =
        BaseError(errorName, errorCode, data)
    override fun setErrorMapper(event: WebSocketEvent) = Unit
    override open fun log(code: Int, msg: String?, message: Any?) = Unit
    override fun getMaxNum() = emptyList<String>()
    override fun start() = Unit
    override fun stop() = Unit
}
