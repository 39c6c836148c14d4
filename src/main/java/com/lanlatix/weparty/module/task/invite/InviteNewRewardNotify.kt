/*
 * Holds the reward items of an invite reward push and carries them between components as a
 * Parcelable.
 */
package com.lanlatix.weparty.module.task.invite

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.SerializedName

data class InviteNewRewardNotify(
    @SerializedName("rewardItems")
    val rewardItems: List<RewardDetailData>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many items follow, in list order.
        parcel.writeInt(rewardItems.size)
        rewardItems.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<InviteNewRewardNotify> {
        override fun createFromParcel(parcel: Parcel): InviteNewRewardNotify {
            // Reads the count, then that many items in order; a count of 0 gives an empty list.
            val rewardItems = List(parcel.readInt()) { kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel) }
            return InviteNewRewardNotify(rewardItems)
        }

        override fun newArray(size: Int): Array<InviteNewRewardNotify?> = arrayOfNulls(size)
    }
}
