/*
 * Carries the sign-in reward response: activity id, today's counts, when the next sign-in opens,
 * the per-day reward entries, the user type and an end flag. Two helpers scan every reward's
 * labels to decide whether the sign-in is limited to VIP. Parceling writes the scalars, then the
 * day list as a count plus each entry through that entry's own writer, then the remaining fields,
 * with the boolean stored as 1 or 0. The Parcel constructor must read back in exactly that order.
 */
package com.lanlatix.weparty.module.operation.signinreward.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.data.RewardLabelType
import com.google.gson.annotations.SerializedName

/**
 * @param activityId 活动id
 * @param rewardUserType 用户属于什么类型，普通用户还是新用户
 * @param todaySignInDay 今天签到的天数
 */
data class DailySignInRewardsRes(
    @SerializedName("activityId") val activityId: Int,
    @SerializedName("todaySignInCnt") val todaySignInCnt: Int,
    @SerializedName("nextPeriodSignInTime") val nextSignInTime: Long,
    @SerializedName("nextSignInSeconds") val nextSignInSeconds: Int,
    @SerializedName("signInRewards") val signInRewardsList: List<DailySignInRewardsInfo>,
    @SerializedName("rewardUserType") val rewardUserType: Int,
    @SerializedName("todaySignInDay") val todaySignInDay: Int,
    @SerializedName("end") val end: Boolean,
) : Parcelable {
    /**
     * A user type of 2 marks a new user; every other value is treated as not new.
     */
    val isNewUser: Boolean get() = rewardUserType == 2

    /**
     * 是否仅包含vip签
     */
    fun isOnlyVipSign(): Boolean {
        var hasVip = false
        for (signInInfo in signInRewardsList) {
            for (signInReward in signInInfo.signInRewards) {
                // Rewards with null labels are skipped and cannot change the result.
                val labels = signInReward.labels ?: continue
                // Any SVIP label ends the scan with false, even after VIP labels were seen.
                // Example: labels [VIP] then [SVIP] give false, [VIP] alone gives true, and no
                // labels at all give false.
                if (labels.contains(RewardLabelType.SVIP.type)) return false
                if (labels.contains(RewardLabelType.VIP.type)) hasVip = true
            }
        }
        return hasVip
    }

    fun isVipSign(): Boolean {
        for (signInInfo in signInRewardsList) {
            for (signInReward in signInInfo.signInRewards) {
                // Unlike isOnlyVipSign, SVIP labels are ignored here; the first VIP label found
                // returns true.
                if (signInReward.labels?.contains(RewardLabelType.VIP.type) == true) {
                    return true
                }
            }
        }
        return false
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        mutableListOf<DailySignInRewardsInfo>().apply {
            repeat(parcel.readInt()) {
                add(DailySignInRewardsInfo.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(activityId)
        parcel.writeInt(todaySignInCnt)
        parcel.writeLong(nextSignInTime)
        parcel.writeInt(nextSignInSeconds)
        parcel.writeInt(signInRewardsList.size)
        signInRewardsList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(rewardUserType)
        parcel.writeInt(todaySignInDay)
        parcel.writeInt(if (end) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DailySignInRewardsRes> {
        override fun createFromParcel(parcel: Parcel): DailySignInRewardsRes {
            return DailySignInRewardsRes(parcel)
        }

        override fun newArray(size: Int): Array<DailySignInRewardsRes?> {
            return arrayOfNulls(size)
        }
    }
}
