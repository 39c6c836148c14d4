/*
 * A photo with a static URL and an optional gif URL. Both default to empty and are mapped by Gson
 * and passed through Parcel.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PhotoInfo(
    // 静态照片url
    @SerializedName("staticUrl")
    val staticUrl: String = "",
    // gif动态照片url
    @SerializedName("dynamicUrl")
    val dynamicUrl: String = "",

    ) : Parcelable {
    /**
     * An empty dynamicUrl means a static photo. Any non-empty value counts as gif.
     */
    val isGif get() = dynamicUrl.isNotEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(staticUrl)
        out.writeString(dynamicUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoInfo> {

            // Reads staticUrl then dynamicUrl, in write order. The !! throws if a null string was
            // written.
            override fun createFromParcel(parcel: Parcel): PhotoInfo {
                return PhotoInfo(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PhotoInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
