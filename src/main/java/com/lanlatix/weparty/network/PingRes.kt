/*
 * Reply to PING, whose interval and inRoomId are read by Gson from fields with the same names.
 */
package com.lanlatix.weparty.network

import com.google.gson.annotations.SerializedName

data class PingRes(
    @SerializedName("interval")
    val interval: Long,
    @SerializedName("inRoomId")
    val inRoomId: Long,
)
