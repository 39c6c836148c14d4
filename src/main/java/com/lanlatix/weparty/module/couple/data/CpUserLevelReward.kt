/*
 * Gson model of one CP reward tier, holding its claim state, the intimacy needed to claim it and
 * optional reward item details. The numeric codes follow the Chinese field comments.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * rewardItems is nullable, so callers must handle a missing item list.
 */
data class CpUserLevelReward(
    // 渠道
    @SerializedName("channel")
    var channel: String = "",
    // 奖励渠道【1：cp升级 2：亲密度升级】
    @SerializedName("source")
    var source: Int = 0,
    // 0：未领取、1：可领取、2：已领取
    @SerializedName("canGetRewardFlag")
    var canGetRewardFlag: Int = 0,
    // 礼包长id
    @SerializedName("rewardPackageId")
    var rewardPackageId: Int = 0,
    // 领取所需的亲密度
    @SerializedName("contributeThreshold")
    var contributeThreshold: Int = 0,
    // 奖励明细
    @GsonNullable
    @SerializedName("rewardItems")
    var rewardItems: List<CpRankingReward>? = null
)
