/*
 * Gson model of one rank board entry: an intimacy id, its couple members (nullable), an integer
 * rank and a Long score.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class SelfRankInfo(
    @SerializedName("intimacyId")
    var intimacyId: String,
    @GsonNullable
    @SerializedName("couples")
    var couples: List<CoupleUserInfo>?,
    @SerializedName("rank")
    var rank: Int,
    @SerializedName("rankScore")
    var rankScore: Long,
)
