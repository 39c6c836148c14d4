/*
 * Request body for the PING call. Gson writes status under userOnlineStatus with its Int keys
 * turned into strings, and writes supportRtc as a number.
 */
package com.lanlatix.weparty.network

import com.google.gson.annotations.SerializedName

data class PingReq(
    @SerializedName("userOnlineStatus")
    val status: Map<Int, String>,
    @SerializedName("supportRtc")
    val supportRtc: Byte,
)
