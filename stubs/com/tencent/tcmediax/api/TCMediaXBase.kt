// Stand-in for Tencent TCMediaX's base entry (com.tencent.tcmediax.api, not served): the log switch and the
// licence check. The vendor's licence service can't be reached from this build and no key is made, so the
// check stays in force: every setLicense call is answered on a worker thread with an error code, and
// nothing plays as licensed.
package com.tencent.tcmediax.api

import android.content.Context
import java.util.concurrent.Executors

class TCMediaXBase private constructor() {

    @Volatile
    var isLogEnabled = false
        private set

    fun setLogEnable(context: Context, enable: Boolean) {
        isLogEnabled = enable
    }

    fun setLicense(context: Context, key: String?, url: String?, callback: ILicenseCallback?) {
        val code: Int
        val msg: String
        when {
            key.isNullOrEmpty() -> { code = ERR_KEY_EMPTY; msg = "licence key is empty" }
            url.isNullOrEmpty() -> { code = ERR_URL_EMPTY; msg = "licence url is empty" }
            else -> { code = ERR_VERIFY_FAILED; msg = "licence can't be verified" }
        }
        worker.execute { callback?.onResult(code, msg) }
    }

    companion object {
        const val ERR_KEY_EMPTY = -1
        const val ERR_URL_EMPTY = -2
        const val ERR_VERIFY_FAILED = -3

        private val instance = TCMediaXBase()

        private val worker = Executors.newSingleThreadExecutor { r ->
            Thread(r, "tcmediax-licence").apply { isDaemon = true }
        }

        @JvmStatic
        fun getInstance(): TCMediaXBase = instance
    }
}
