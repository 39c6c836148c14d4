package com.lanlatix.weparty.module.family.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/** One family's row in the family rank (FamilyRankRes): the family and its top members. */
data class FamilyRankInfo(
    @SerializedName("familyId") val familyId: Long = 0L,
    @GsonNullable @SerializedName("memberInfos") val memberInfos: List<RankFamilyInfo>? = null
)
