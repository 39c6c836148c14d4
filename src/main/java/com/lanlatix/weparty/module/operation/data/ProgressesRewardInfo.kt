/*
 * Describes one reward progress stage, with field names matching Gson's keys, and carries it as a
 * Parcelable. The parcel layout is three longs, the status int, and then the reward package count
 * followed by each entry. createFromParcel reads exactly that sequence back.
 */
package com.lanlatix.weparty.module.operation.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ProgressesRewardInfo(
    @SerializedName("progressId")
    val progressId: Long,
    @SerializedName("rewardPackageCoinValue")
    val rewardPackageCoinValue: Long = 0L,
    @SerializedName("chargeCoinNum")
    val chargeCoinNum: Long,
    @SerializedName("rewardStatus")
    val rewardStatus: Int,
    @SerializedName("rewardPackage")
    val rewardPackage: List<RewardDetailData>
): Parcelable {
    override fun describeContents() = 0

    /**
     * Any nonzero status counts as completed, so 0 is the only value that means not completed.
     */
    fun isTaskCompleted() = rewardStatus != 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeLong(progressId)
        writeLong(rewardPackageCoinValue)
        writeLong(chargeCoinNum)
        writeInt(rewardStatus)
        writeInt(rewardPackage.size)
        for (rewardDetailData in rewardPackage) {
            rewardDetailData.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProgressesRewardInfo> {
        override fun newArray(size: Int) = arrayOfNulls<ProgressesRewardInfo>(size)
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            val progressId = readLong()
            val rewardPackageCoinValue = readLong()
            val chargeCoinNum = readLong()
            val rewardStatus = readInt()
            // A size of 0 yields an empty reward package list.
            val rewardPackageSize = readInt()
            val rewardPackage = List(rewardPackageSize) {
                // Entries are rebuilt with the creator that kotlinx.parcelize supplies for
                // RewardDetailData, while writing goes through each entry's own writeToParcel, so
                // the two must produce the same layout.
                kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(this)
            }
            ProgressesRewardInfo(progressId, rewardPackageCoinValue, chargeCoinNum, rewardStatus, rewardPackage)
        }
    }
}
