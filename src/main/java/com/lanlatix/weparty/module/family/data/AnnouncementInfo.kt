/*
 * Holds an announcement's text and uid, read from the JSON keys named in the Gson annotations and
 * passed between Android components as a Parcelable. writeToParcel writes text then uid, and the
 * nested creator reads them back in that same order.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 公告
 */
data class AnnouncementInfo(
    @SerializedName("text")
    val text: String,
    @SerializedName("uid")
    val uid: Long
) : Parcelable {

    /**
     * The companion is named CREATOR so Android finds it as the creator, and it delegates all work
     * to the nested class.
     */
    companion object CREATOR : Parcelable.Creator<AnnouncementInfo> by AnnouncementInfo.AnnouncementInfoParcelCreator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeLong(uid)
    }

    /**
     * 从 Parcel 还原公告
     */
    class AnnouncementInfoParcelCreator : Parcelable.Creator<AnnouncementInfo> {

        override fun newArray(size: Int): Array<AnnouncementInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): AnnouncementInfo {
            // The !! assertion throws if the parcel yields a null string for text.
            return AnnouncementInfo(
                text = parcel.readString()!!,
                uid = parcel.readLong()
            )
        }

    }
}
