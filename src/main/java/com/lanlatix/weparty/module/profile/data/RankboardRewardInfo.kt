/*
 * Gson model of one rankboard reward: board type, cycle type and rank, all plain integers.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class RankboardRewardInfo(
    @SerializedName("rankboardType")
    val rankBoardType: Int,
    @SerializedName("cycleType")
    val cycleType: Int,
    @SerializedName("rank")
    val rank: Int
)
