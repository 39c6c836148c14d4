/*
 * Holds the notice shown when an interaction gift is unlocked, read from JSON by Gson and passed
 * around as an Android Parcel. Any of the strings may be null; writeString and readString carry
 * null through unchanged.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class InteractionGiftUnlockNotifyData(
    @GsonNullable
    @SerializedName("title")
    val title: String? = null,
    @GsonNullable
    @SerializedName("giftName")
    val giftName: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("objectId")
    val objectId: Int = 0,
    @GsonNullable
    @SerializedName("resourceId")
    val resourceId: String? = null,
    @SerializedName("type")
    val interactionType: Int = 0,
    @GsonNullable
    @SerializedName("desc")
    val desc: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, and the creator reads them back by position in that
     * order, so adding or moving a field means changing both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(giftName)
        out.writeString(url)
        out.writeInt(objectId)
        out.writeString(resourceId)
        out.writeInt(interactionType)
        out.writeString(desc)
    }

    companion object {
        /**
         * A constant relative path held on the companion, so it is not written to the parcel and
         * is the same for every instance.
         */
        const val BG_RESOURCE_URL = "/gift/gift_upgrade_bg/level_upgrade_dialog_bg.mp4"
        @JvmField
        val CREATOR: Parcelable.Creator<InteractionGiftUnlockNotifyData> = InteractionGiftUnlockNotifyDataCreator()
    }

    class InteractionGiftUnlockNotifyDataCreator : Parcelable.Creator<InteractionGiftUnlockNotifyData> {
        override fun createFromParcel(parcel: Parcel): InteractionGiftUnlockNotifyData {
            // Arguments are positional and follow the constructor order title, giftName, url,
            // objectId, resourceId, interactionType, desc, which is also the write order.
            return InteractionGiftUnlockNotifyData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InteractionGiftUnlockNotifyData?> = arrayOfNulls(size)
    }
}
