/*
 * Holds one activity reward record read from JSON: a Long date, a text saying where the reward
 * came from, and a list of reward items that may be absent.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CommonActivityRewardInfoData(
    @SerializedName("date")
    var date: Long,
    @SerializedName("rewardSourceContent")
    var rewardSourceContent: String,
    @GsonNullable
    @SerializedName("rewardItemList")
    var rewardItemList: List<CpRankingReward>?,
) {
    /**
     * Prints every field for logs; a missing reward list shows as null.
     */
    override fun toString(): String {
        return "CommonActivityRewardInfoData(date=$date, rewardSourceContent=$rewardSourceContent, rewardItemList=$rewardItemList)"
    }
}
