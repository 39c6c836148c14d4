/*
 * Starts a device-risk SDK from a network configuration and fetches its device token, reporting
 * each step's result code as a statistics event. initialize stores the config and starts the SDK;
 * getDeviceToken then queries the SDK on a thread pool and returns the token only on success.
 */
package com.lanlatix.tcturing

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.tcturing.stat.TCTuringStatEvent
import com.obdarel.sdk.pri_mini.HostProvider
import com.obdarel.sdk.pri_mini.RiskSdk
import com.obdarel.sdk.pri_mini.RiskSdkConfig
import network.NetworkConfig
import kotlinx.coroutines.withContext

object TCTuringManager {
    /**
     * Assigned in initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var config: NetworkConfig

    fun initialize(config: NetworkConfig) {
        this.config = config
        // Builds the SDK configuration and starts the SDK; the result code is reported below
        val code = RiskSdkConfig.builder(AppUtil.appContext) { config.isEnabled }
            .appId(config.appId)
            .channel(config.channel)
            .hostProvider(object : HostProvider {
                override fun S5sSss5Ss5(): String? = null

                // The main host is read from the config's base URL each time it is asked for.
                override fun mainHost(): String = config.baseUrl

                override fun sss55SSsS5(): String? = null
            })
            .backupHosts { config.backupUrls }
            .s5SS55s55()
            .SSSsS()
            .build()
            .start()
        TCTuringStatEvent(TCTuringStatEvent.Action.INIT).apply {
            codeParam.withValue(code)
        }.report()
    }

    /**
     * Switches to the thread pool for both the SDK call and the report, then resumes the
     * suspending caller with the token or null.
     */
    suspend fun getDeviceToken(): String? = withContext(Dispatcher.threadPool) {
        val result = RiskSdk.getDeviceToken(false)
        TCTuringStatEvent(TCTuringStatEvent.Action.GET_TOKEN).apply {
            codeParam.withValue(result.errorCode)
        }.report()
        // Error code 0 counts as success; any other code, already reported above, gives null.
        if (result.errorCode == 0L) result.deviceToken() else null
    }
}
