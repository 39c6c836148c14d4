package com.lanlatix.tcturing

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.tcturing.stat.TCTuringStatEvent
import com.obdarel.sdk.pri_mini.SSs5_2
import com.obdarel.sdk.pri_mini.s5SssS5_2
import com.obdarel.sdk.pri_mini.ssS5S_2
import network.NetworkConfig
import kotlinx.coroutines.withContext

object TCTuringManager {
    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var config: NetworkConfig

    fun initialize(config: NetworkConfig) {
        this.config = config
        // Builds the SDK configuration and starts the SDK; the result code is reported below
        val code = s5SssS5_2.SSSsS(AppUtil.appContext) { config.isEnabled }
            .S5sSss5Ss5(config.appId)
            .Ss55sSsSs(config.channel)
            .sSSSSSs(object : ssS5S_2 {
                override fun S5sSss5Ss5(): String? = null

                override fun Ss55sSsSs(): String = config.baseUrl

                override fun sss55SSsS5(): String? = null
            })
            .S55ss5ssS { config.backupUrls }
            .s5SS55s55()
            .SSSsS()
            .sss55SSsS5()
            .Ss55sSsSs()
        // The init result code is reported whatever its value.
        TCTuringStatEvent(TCTuringStatEvent.Action.INIT).apply {
            codeParam.withValue(code)
        }.report()
    }

    /**
     * The token call runs on the thread pool, off the caller's thread.
     */
    suspend fun getDeviceToken(): String? = withContext(Dispatcher.threadPool) {
        val result = SSs5_2.S5sSss5Ss5(false)
        TCTuringStatEvent(TCTuringStatEvent.Action.GET_TOKEN).apply {
            codeParam.withValue(result.errorCode)
        }.report()
        // Only error code 0 yields a token; any other code returns null after being reported.
        if (result.errorCode == 0L) result.sss55SSsS5() else null
    }
}
