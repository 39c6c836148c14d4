/*
 * Parcelable Gson payload carrying the reward items for a new-user game reward notice.
 */
package com.lanlatix.weparty.module.anchor.data

import android.os.Parcelable
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Defaults to an empty list when built in Kotlin without arguments.
 */
@Parcelize
data class GameNewUserRewardMessage(
    @SerializedName("rewardItems") val rewardItems: List<RewardDetailData> = emptyList()
) : Parcelable
