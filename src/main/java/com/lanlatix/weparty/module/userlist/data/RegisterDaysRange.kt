/*
 * A range of days since registration, 7 to 180 by default, written to and read from a Parcel as
 * two ints.
 */
package com.lanlatix.weparty.module.userlist.data

import android.os.Parcel
import android.os.Parcelable

data class RegisterDaysRange(
    val minDays: Int = 7,
    val maxDays: Int = 180
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(minDays)
        out.writeInt(maxDays)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterDaysRange> = object : Parcelable.Creator<RegisterDaysRange> {
            // Reads must follow the write order, minDays then maxDays; Kotlin evaluates arguments
            // left to right.
            override fun createFromParcel(parcel: Parcel): RegisterDaysRange =
                RegisterDaysRange(parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<RegisterDaysRange?> = arrayOfNulls(size)
        }
    }

}
