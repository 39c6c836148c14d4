package com.lanlatix.frame.network

import com.lanlatix.frame.base.BaseError
import com.google.gson.Gson
import network.socket.WebSocketEvent
import okhttp3.Interceptor
import user.profile.UserProfile

/**
 * Also a ConnectionLifecycle and UserProfile, so implementations must provide start, stop and the
 * user fields.
 */
interface NetworkConfig : ConnectionLifecycle, UserProfile {
    /** HTTP API base url */
    val host: String
    /** the device id DeviceIdService keeps now (new_device_id) */
    val newDeviceId: String
    val baseUrl: String
    /** API hosts (the primary host group) and their backup hosts */
    val apiHosts: List<String>
    val dnsServers: List<String>
    val versionCode: String
    val environment: String
    val connectTimeoutKey: String
    val retryDelay: Long
    /**
     * Mutable, so interceptors can be added after the config exists; kept apart from
     * networkInterceptors.
     */
    val interceptors: MutableList<Interceptor>
    val networkInterceptors: MutableList<Interceptor>

    fun getHeaderMap(): Map<String, String>?
    val gson: Gson
    /** socket url */
    val secretKey: String
    val timeoutMillis: Long
    val connectTimeoutMillis: Long
    val tags: List<String>
    val backupHosts: List<String>
    val isDebug: Boolean

    /** class name of the activity on top */
    val fromPage: String

    /** 应用版本名 */
    val versionName: String

    /** 包名 */
    val packageName: String

    /** 语言代码 */
    val languageCode: String

    val token: String

    /** 设备ID */
    val deviceId: String

    /** the locale's country code */
    val langCountryCode: String

    /** the signed-in user's region */
    val region: String

    val osVersion: String

    val channel: String

    override val countryCode: String

    val platform: String

    val timeZone: String

    /**
     * Unlike ErrorMapper's version, this takes no defaults; all four arguments are required.
     */
    fun getErrorByServerCode(
        errorCode: Int,
        errorName: String,
        data: Any?,
        retry: Int
    ): BaseError

    fun setErrorMapper(event: WebSocketEvent)


    /**
     * 记录
     */
    fun log(
        code: Int,
        msg: String?,
        message: Any?
    )

    fun getMaxNum(): List<String>
}
