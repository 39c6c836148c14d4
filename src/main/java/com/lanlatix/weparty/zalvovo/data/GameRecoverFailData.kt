/*
 * Gson-mapped pair of an integer "reason" and a "msg" string, read by JSON key.
 */
package com.lanlatix.weparty.zalvovo.data

import com.google.gson.annotations.SerializedName

data class GameRecoverFailData(
    @SerializedName("reason")
    val reason: Int,
    @SerializedName("msg")
    val msg: String
)
