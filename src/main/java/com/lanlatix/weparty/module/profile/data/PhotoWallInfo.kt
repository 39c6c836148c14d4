/*
 * Holds a photo list plus a mode flag, and picks each photo's display URL: the dynamic URL when
 * activeType is 99 and that URL is non-empty, otherwise the static one. The object is parcelled as
 * activeType, then the list size, then each PhotoInfo in turn. CREATOR reads back in exactly that
 * order.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PhotoWallInfo(
    @SerializedName("activeType") val activeType: Int = 1,
    @SerializedName("photoList") val photoList: List<PhotoInfo> = emptyList()
) : Parcelable {

    fun isDynamicEnabled(): Boolean {
        return activeType == 99
    }

    fun getDisplayUrl(index: Int): String {
        // An index outside the list returns an empty string instead of throwing.
        val photo = photoList.getOrNull(index) ?: return ""
        return if (isDynamicEnabled() && photo.dynamicUrl.isNotEmpty()) {
            photo.dynamicUrl
        } else {
            photo.staticUrl
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.activeType)
        // The size prefix tells createFromParcel how many PhotoInfo records to read.
        dest.writeInt(this.photoList.size)
        this.photoList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PhotoWallInfo> {
        override fun createFromParcel(parcel: Parcel): PhotoWallInfo {
            val activeType = parcel.readInt()
            val photoListSize = parcel.readInt()
            val photoList = mutableListOf<PhotoInfo>()
            repeat(photoListSize) {
                photoList.add(PhotoInfo.CREATOR.createFromParcel(parcel))
            }
            return PhotoWallInfo(activeType, photoList)
        }

        override fun newArray(size: Int): Array<PhotoWallInfo?> {
            return arrayOfNulls(size)
        }
    }
}
