/*
 * Parcelable holder for a video URL with an optional width and height. writeToParcel writes the
 * URL, then for each dimension writes 0 when it is absent, or 1 followed by the value.
 * VideoItemCreator reads that sequence back in the same order, and CREATOR exposes it as the
 * static field Android looks up.
 */
package com.lanlatix.weparty.module.image.data

import android.os.Parcel
import android.os.Parcelable

data class VideoItem(
    val url: String,
    val width: Int? = null,
    val height: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(width)
        }

        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(height)
        }
    }

    class VideoItemCreator : Parcelable.Creator<VideoItem> {
        override fun newArray(size: Int): Array<VideoItem?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): VideoItem {
            // Arguments are evaluated left to right, so a width of 640 with no height is read as
            // 1, 640, 0. readString()!! throws on a null URL.
            return VideoItem(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoItem> = VideoItemCreator()
    }
}
