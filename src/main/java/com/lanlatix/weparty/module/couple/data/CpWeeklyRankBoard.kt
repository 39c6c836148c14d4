/*
 * Gson model of a weekly couple rank board. The ranked entries and the separate selfRankInfo entry
 * share the SelfRankInfo type, and either may be null.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CpWeeklyRankBoard(
    @GsonNullable
    @SerializedName("rankBoardList")
    var rankBoardList: List<SelfRankInfo>?,
    @GsonNullable
    @SerializedName("selfRankInfo")
    var selfRankInfo: SelfRankInfo?,
    @SerializedName("remainingTime")
    var remainingTime: Long
)
