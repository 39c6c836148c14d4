/*
 * Carries a user id and a win amount, mapped from JSON keys by Gson and passed between components
 * as a Parcelable.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Lucky77FirstWinNotify(
        @SerializedName("uid") val uid: Long = 0L,
        @SerializedName("winAmount") val winAmount: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Lucky77FirstWinNotify> = object : Parcelable.Creator<Lucky77FirstWinNotify> {
            override fun createFromParcel(parcel: Parcel): Lucky77FirstWinNotify {
                return Lucky77FirstWinNotify(
                        parcel.readLong(), parcel.readInt()
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<Lucky77FirstWinNotify>(size)
        }

    }

    /**
     * Writes the long before the int. createFromParcel reads them in the same order, so the two
     * must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(uid)
        writeInt(winAmount)
    }
}
