/*
 * Holds a Gson-mapped prize pool amount and countdown value, both defaulting to zero when the JSON
 * omits them.
 */
package com.lanlatix.weparty.module.gift.data

import com.google.gson.annotations.SerializedName

data class JackpotAmountInfo(
    @SerializedName("prizePool")
    val prizePool: Long = 0,
    @SerializedName("countdownTime")
    val countdownTime: Long = 0
) {
    override fun toString(): String {
        return "JackpotAmountInfo(prizePool=$prizePool, dateTime=$countdownTime)"
    }
}
