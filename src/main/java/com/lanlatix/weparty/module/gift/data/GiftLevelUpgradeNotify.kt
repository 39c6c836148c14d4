/*
 * Describes a gift level-upgrade notice: title, gift name, URL, level group and resource ids, plus
 * unlock level, unlock text and the unlock and current send counts. The class parcels itself field
 * by field in declaration order, and its companion holds a fixed background video path and the
 * CREATOR that Android looks up.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GiftLevelUpgradeNotify(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("giftName")
    val name: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("levelGroupId")
    val levelGroupId: Int,
    @SerializedName("resourceId")
    val resourceId: Long,
    /**
     * 解锁等级
     */
    @SerializedName("unlockLevel")
    val unlockLevel: Int = 0,
    /**
     * 送礼后显示的解锁文案
     */
    @SerializedName("desc")
    val desc: String? = null,
    /**
     * 解锁送礼数
     */
    @SerializedName("unlockNum")
    val unlockNum: Int = 0,
    /**
     * 当前已送礼数
     */
    @SerializedName("curSendNum")
    val curSendNum: Int = 0
) : Parcelable {

    companion object {
        /**
         * Relative path of the MP4 played behind the level upgrade dialog.
         */
        const val BG_RESOURCE_URL = "/gift/gift_upgrade_bg/level_upgrade_dialog_bg.mp4"

        @JvmField
        val CREATOR: Parcelable.Creator<GiftLevelUpgradeNotify> = GiftLevelUpgradeNotifyCreator()
    }

    class GiftLevelUpgradeNotifyCreator : Parcelable.Creator<GiftLevelUpgradeNotify> {
        override fun newArray(size: Int) = arrayOfNulls<GiftLevelUpgradeNotify?>(size)
        /**
         * Arguments are positional, so their types and order must track the constructor and
         * writeToParcel; desc is read without !! because it is the only nullable field.
         */
        override fun createFromParcel(parcel: Parcel) = GiftLevelUpgradeNotify(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()
        )
    }

    override fun describeContents() = 0
    /**
     * Writes all nine fields in constructor order, the same order GiftLevelUpgradeNotifyCreator
     * reads them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(name)
        out.writeString(url)
        out.writeInt(levelGroupId)
        out.writeLong(resourceId)
        out.writeInt(unlockLevel)
        out.writeString(desc)
        out.writeInt(unlockNum)
        out.writeInt(curSendNum)
    }
}
