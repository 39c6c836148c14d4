/*
 * Holds a reward notice read by Gson from JSON keys that match each field name, and is passed
 * between Android components as a Parcelable.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcelable
import com.lanlatix.weparty.module.anchor.data.AnchorMessageButton
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable with a null default, so a payload missing any key still builds, and
 * readers must null-check each field before use.
 */
@Parcelize
data class ActivityRewardMessage(
    @SerializedName("title")
    @GsonNullable
    val title: String? = null,
    @SerializedName("text")
    @GsonNullable
    val text: String? = null,
    @SerializedName("rewardPackageId")
    @GsonNullable
    val rewardPackageId: Long? = null,
    @SerializedName("buttons")
    @GsonNullable
    val buttons: List<AnchorMessageButton>? = null,
    @SerializedName("rewardItems")
    @GsonNullable
    val rewardItems: List<RewardDetailData>? = null
) : Parcelable
