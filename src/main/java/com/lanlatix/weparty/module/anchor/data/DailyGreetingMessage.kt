/*
 * Parcelable Gson payload for daily greeting quota use, whose type holds a
 * DailyGreetingMessageType code.
 */
package com.lanlatix.weparty.module.anchor.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DailyGreetingMessage(
    @SerializedName("amount") val amount: Long,
    @SerializedName("usedAmount") val usedAmount: Long,
    @SerializedName("resetRemainingTime") val resetRemainingTime: Long,// 重置剩余时间
    @SerializedName("type") val type: Int
) : Parcelable
