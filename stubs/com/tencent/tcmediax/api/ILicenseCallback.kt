// Stand-in piece of Tencent TCMediaX (com.tencent.tcmediax.api, not served): the licence result callback.
package com.tencent.tcmediax.api

interface ILicenseCallback {
    /** errCode 0: licensed; anything else: refused, errMsg says why. */
    fun onResult(errCode: Int, errMsg: String)
}
