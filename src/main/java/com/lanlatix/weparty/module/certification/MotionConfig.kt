/*
 * Holds Gson-deserialised motion-check settings, covering the motion string, the ready and
 * per-motion timeouts, and the random-sequence options. It is passed between components as a
 * Parcelable.
 */
package com.lanlatix.weparty.module.certification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MotionConfig(
    @SerializedName("motions") val motions: String,
    @SerializedName("readyTimeoutMillis") val readyTimeoutMillis: Long,
    @SerializedName("motionTimeoutMillis") val motionTimeoutMillis: Long,
    @SerializedName("limit_sequence_amount") val limitSequenceAmount: Boolean,
    @SerializedName("random_sequence_size") val randomSequenceSize: Int,
    @SerializedName("is_random_sequence") val isRandomSequence: Boolean
) : Parcelable {

    /**
     * The parcel order is the string, two longs, then three ints. The booleans are stored as 1 or
     * 0 because no boolean write is used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(motions)
        parcel.writeLong(readyTimeoutMillis)
        parcel.writeLong(motionTimeoutMillis)
        parcel.writeInt(if (limitSequenceAmount) 1 else 0)
        parcel.writeInt(randomSequenceSize)
        parcel.writeInt(if (isRandomSequence) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MotionConfig> {
        override fun createFromParcel(parcel: Parcel): MotionConfig {
            // Arguments are read positionally in the write order. A nonzero int becomes true, so a
            // stored 1 restores limitSequenceAmount as true. The !! throws if the parcel holds a
            // null string, but writeToParcel always writes the non-null motions.
            return MotionConfig(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MotionConfig?> {
            return arrayOfNulls(size)
        }
    }
}
