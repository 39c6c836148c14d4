// Stand-in for the device-risk SDK's public entry points that TCTuringManager calls (the SDK's engine
// is the native library turingpri_mini, which does not load here, and its entry classes are absent
// from the tree). Class and member names are the ones the caller uses. start() checks what it is
// given; the token is computed from the configuration it was started with and the device (SHA-256
// of app id, channel, package and ANDROID_ID), so the same install gets the same token.
package com.obdarel.sdk.pri_mini

import android.content.Context
import android.provider.Settings
import java.security.MessageDigest

/** Supplies the SDK's service hosts; only the second (the main host) is required. */
interface HostProvider {
    fun S5sSss5Ss5(): String?
    fun mainHost(): String
    fun sss55SSsS5(): String?
}

/** The SDK configuration; built through [builder], started with [start]. */
class RiskSdkConfig private constructor(
    val context: Context,
    val allowed: () -> Boolean,
    val appId: Int,
    val channel: String,
    val hosts: HostProvider?,
    val backupHosts: () -> List<String>,
) {
    /** Starts the SDK with this configuration; 0 on success, else an error code. */
    fun start(): Int {
        val code = when {
            !allowed() -> ERROR_NOT_ALLOWED
            appId <= 0 -> ERROR_BAD_APP_ID
            hosts == null || hosts.mainHost().isEmpty() -> ERROR_NO_HOST
            else -> 0
        }
        started = if (code == 0) this else null
        return code
    }

    class Builder internal constructor(private val context: Context, private val allowed: () -> Boolean) {
        private var appId = 0
        private var channel = ""
        private var hosts: HostProvider? = null
        private var backupHosts: () -> List<String> = { emptyList() }

        fun appId(appId: Int) = apply { this.appId = appId }
        fun channel(channel: String) = apply { this.channel = channel }
        fun hostProvider(hosts: HostProvider) = apply { this.hosts = hosts }
        fun backupHosts(backupHosts: () -> List<String>) = apply { this.backupHosts = backupHosts }

        /** Options of the native engine; nothing to set in the stand-in. */
        fun s5SS55s55() = this
        fun SSSsS() = this

        fun build() = RiskSdkConfig(context.applicationContext ?: context, allowed, appId, channel, hosts, backupHosts)
    }

    companion object {
        const val ERROR_NOT_STARTED = -1
        const val ERROR_NOT_ALLOWED = -2
        const val ERROR_BAD_APP_ID = -3
        const val ERROR_NO_HOST = -4

        @Volatile
        internal var started: RiskSdkConfig? = null

        @JvmStatic
        fun builder(context: Context, allowed: () -> Boolean) = Builder(context, allowed)
    }
}

/** The device-token call. */
object RiskSdk {
    class TokenResult(private val code: Long, private val message: String, private val token: String?) : ResultInfo {
        override fun getErrorCode(): Long = code
        override fun getMessage(): String = message

        /** The device token, null unless the error code is 0. */
        fun deviceToken(): String? = token
    }

    @JvmStatic
    fun getDeviceToken(refresh: Boolean): TokenResult {
        val config = RiskSdkConfig.started
            ?: return TokenResult(RiskSdkConfig.ERROR_NOT_STARTED.toLong(), "not started", null)
        if (!config.allowed()) {
            return TokenResult(RiskSdkConfig.ERROR_NOT_ALLOWED.toLong(), "not allowed", null)
        }
        val androidId = Settings.Secure.getString(config.context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        val source = listOf(config.appId.toString(), config.channel, config.context.packageName, androidId)
            .joinToString("|")
        val digest = MessageDigest.getInstance("SHA-256").digest(source.toByteArray())
        return TokenResult(0, "ok", digest.joinToString("") { "%02x".format(it) })
    }
}
