/*
 * Holds a video width and height as a Parcelable value; writing and reading both use width first,
 * then height.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable

data class VideoSize(val width: Int, val height: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoSize> = object : Parcelable.Creator<VideoSize> {
            override fun newArray(size: Int): Array<VideoSize?> {
                return arrayOfNulls<VideoSize?>(size)
            }

            override fun createFromParcel(parcel: Parcel): VideoSize {
                // Kotlin evaluates arguments left to right, so the first readInt fills width and
                // the second fills height, matching writeToParcel.
                return VideoSize(parcel.readInt(), parcel.readInt())
            }
        }
    }
}
