/*
 * Holds a completed count and a target count for a female-orientation reward. Gson reads it from
 * JSON, and it is passed between Android components as a Parcelable.
 */
package com.lanlatix.weparty.module.task

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FemaleOrientationRewardNotify(
    @SerializedName("currCompleted")
    val currCompleted: Int,
    @SerializedName("dimensionTarget")
    val dimensionTarget: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FemaleOrientationRewardNotify> {
        /**
         * Reads the two Ints in the order writeToParcel writes them, currCompleted first and then
         * dimensionTarget.
         */
        override fun createFromParcel(parcel: Parcel) = FemaleOrientationRewardNotify(
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<FemaleOrientationRewardNotify?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(currCompleted)
            writeInt(dimensionTarget)
        }
    }
}
