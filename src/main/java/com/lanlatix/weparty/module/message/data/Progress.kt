/*
 * Carries a current count and the diamond reward for completing a task, read from JSON by Gson and
 * written to a Parcel as two ints.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Progress constructor(
    @SerializedName("currentCount")
    val currentCount: Int = 0,
    @SerializedName("taskCompletionRewardDiamonds")
    val taskCompletionRewardDiamonds: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * The write order must match the Parcel constructor: currentCount first, then the reward.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(currentCount)
        parcel.writeInt(taskCompletionRewardDiamonds)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Progress> {
        override fun createFromParcel(parcel: Parcel) = Progress(parcel)
        override fun newArray(size: Int): Array<Progress?> = arrayOfNulls(size)
    }
}
