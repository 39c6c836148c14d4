/*
 * One ranked entry from JSON: the couple's users (the list may be missing), an intimacy id, a rank
 * and a Long score.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CpFerrisWheel(
    @GsonNullable
    @SerializedName("couples")
    val couples: List<CoupleUserInfo>?,
    @SerializedName("intimacyId")
    val intimacyId: String,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("rankScore")
    val rankScore: Long
) {
    /**
     * Lists all four fields for logging.
     */
    override fun toString(): String {
        return "CpFerrisWheel(couples=$couples, intimacyId=$intimacyId, rank=$rank, rankScore=$rankScore)"
    }
}
