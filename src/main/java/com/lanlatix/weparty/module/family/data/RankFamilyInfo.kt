/*
 * Represents one Gson-decoded ranking entry with identity fields, a score and a placement, plus an
 * optional nested FamilyInfo, and is Parcelable so it can be passed in Android bundles.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only familyInfo may be null; the other fields have no defaults, so Kotlin callers must supply
 * each of them.
 */
@Parcelize
data class RankFamilyInfo(
    @SerializedName("coverUrl") val coverUrl: String,
    @SerializedName("familyInfo") @GsonNullable val familyInfo: FamilyInfo?,
    @SerializedName("url") val url: String,
    @SerializedName("uid") val uid: Long,
    @SerializedName("level") val level: Int,
    @SerializedName("gender") val gender: Int,
    @SerializedName("sid") val sid: Long,
    @SerializedName("name") val name: String,
    // 排名分值
    @SerializedName("rankScore") val rankScore: Int,
    // 当前名次
    @SerializedName("ranking") val ranking: Int,
) : Parcelable
