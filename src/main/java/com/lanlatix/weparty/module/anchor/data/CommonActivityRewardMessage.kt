/*
 * Parcelable Gson payload for an activity reward notice, with optional title, text, buttons,
 * reward package id and reward items.
 */
package com.lanlatix.weparty.module.anchor.data

import android.os.Parcelable
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, but only text has no default, so Kotlin callers must pass it
 * explicitly.
 */
@Parcelize
data class CommonActivityRewardMessage(
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") @GsonNullable val text: String?,
    @SerializedName("buttons") @GsonNullable val buttons: List<AnchorMessageButton>? = null,
    @SerializedName("rewardPackageId") val rewardPackageId: Long? = null,
    @SerializedName("rewardItems") val rewardItems: List<RewardDetailData>? = null
) : Parcelable
