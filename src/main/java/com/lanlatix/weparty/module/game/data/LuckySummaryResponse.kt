/*
 * Holds the lucky-game summary that Gson fills from the serialized keys, and that @Parcelize lets
 * Android pass between components as a Parcelable. A caller can use it to decide on the summary
 * popup and a recharge offer.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcelable
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class LuckySummaryResponse(
    @SerializedName("showSummaryPopup")
    val showSummaryPopup: Boolean = false,
    @SerializedName("isNewUser")
    val isNewUser: Boolean = false,
    @SerializedName("betCount")
    val betCount: Int = 0,
    @SerializedName("winCount")
    val winCount: Int = 0,
    @SerializedName("winAmount")
    val winAmount: Int = 0,
    @SerializedName("rechargeGuideType")
    val rechargeGuideType: String = "",
    @SerializedName("skuId")
    val skuId: Long? = null,
    @SerializedName("originalCoinAmount")
    val originalCoinAmount: Int = 0,
    @SerializedName("giftCoinAmount")
    val giftCoinAmount: Int = 0,
    @SerializedName("rewardItems")
    val rewardItems: List<RewardDetailData> = emptyList()
) : Parcelable
