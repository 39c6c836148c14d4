/*
 * Request body pairing a uid with a needCpInfo flag for the rank board.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class ProtectRankBoardReq(
    @SerializedName("needCpInfo")
    val needCpInfo: Boolean,
    @SerializedName("uid")
    val uid: Long
)
