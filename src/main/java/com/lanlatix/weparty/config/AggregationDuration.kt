/*
 * Holds two optional durations, one for enter messages and one for red-packet messages; each stays
 * null when not supplied.
 */
package com.lanlatix.weparty.config

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class AggregationDuration(
    @SerializedName("enterMsgDuration")
    @GsonNullable
    val enterMsgDuration: Long? = null,
    @SerializedName("redPacketMsgDuration")
    @GsonNullable
    val redPacketMsgDuration: Long? = null
)
