/*
 * Gson model for one reward tier of a couple ranking. A rank range bounded by minRank and maxRank
 * maps to a reward package id, a contribute threshold and a reward item list that may be null.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CpRankingRewards(
    @SerializedName("minRank")
    var minRank: Int,
    @SerializedName("maxRank")
    var maxRank: Int,
    @SerializedName("channel")
    var channel: String,
    @SerializedName("source")
    var source: Int,
    @SerializedName("rewardPackageId")
    var rewardPackageId: Int,
    @SerializedName("contributeThreshold")
    var contributeThreshold: Int,
    @GsonNullable
    @SerializedName("rewardItems")
    var rewardItems: List<CpRankingReward>?
)
