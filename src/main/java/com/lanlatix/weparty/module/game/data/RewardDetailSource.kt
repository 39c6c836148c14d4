/*
 * Gson reads this from JSON, and it crosses Parcels by hand. writeToParcel and CREATOR must keep
 * the same field order: receiveStatus as an int, then rewardItemList as a typed list.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/** One entry of a game activity's rewards: its receive status and the rewards it holds. */
data class RewardDetailSource(
    @SerializedName("receiveStatus") var receiveStatus: Int,
    @GsonNullable @SerializedName("rewardItemList") val rewardItemList: List<RewardDetailData>?
) : Parcelable {

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(receiveStatus)
        // writeTypedList marks a null list, and createTypedArrayList reads that mark back as null,
        // so a null list stays null.
        out.writeTypedList(rewardItemList)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RewardDetailSource> {
            // Fields are read in the order they were written; the parcelize creator rebuilds each
            // RewardDetailData.
            override fun createFromParcel(parcel: Parcel) = RewardDetailSource(
                parcel.readInt(),
                parcel.createTypedArrayList(parcelableCreator<RewardDetailData>())
            )

            override fun newArray(size: Int): Array<RewardDetailSource?> = arrayOfNulls(size)
        }
    }
}
