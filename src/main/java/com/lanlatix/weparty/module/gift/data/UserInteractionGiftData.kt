/*
 * Carries interaction-gift data (max level, background URL, lock status, optional gift list) read
 * from JSON, and can be written to and rebuilt from an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. Equality comes from the
 * data class.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class UserInteractionGiftData(
    @SerializedName("curMaxLevel")
    val curMaxLevel: Int = 0,
    @SerializedName("bgUrl")
    val bgUrl: String = "",
    @SerializedName("lockStatus")
    val lockStatus: Int = 0,
    @GsonNullable
    @SerializedName("userInteractionGiftList")
    val userInteractionGiftList: List<GiftInfo>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(curMaxLevel)
        out.writeString(bgUrl)
        out.writeInt(lockStatus)
        // The list is written as a presence flag, then a size, then each GiftInfo: null gives [0],
        // an empty list gives [1, 0], two gifts give [1, 2, gift, gift].
        val parcelableArray = userInteractionGiftList
        if (parcelableArray == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(parcelableArray.size)
            for (parcelable in parcelableArray) {
                parcelable.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInteractionGiftData> = object : Parcelable.Creator<UserInteractionGiftData> {
            override fun newArray(size: Int): Array<UserInteractionGiftData?> {
                return arrayOfNulls<UserInteractionGiftData?>(size)
            }

            override fun createFromParcel(parcel: Parcel): UserInteractionGiftData {
                val curMaxLevel = parcel.readInt()
                // bgUrl is non-null and always written, so a null here means the reads are out of
                // step with the writes, and !! throws.
                val bgUrl = parcel.readString()!!
                val lockStatus = parcel.readInt()
                val flag = parcel.readInt()
                var userInteractionGiftList: ArrayList<GiftInfo>? = null
                // Any nonzero flag means a list follows; each element is rebuilt with
                // GiftInfo.CREATOR, mirroring the writes made by GiftInfo.writeToParcel.
                if (flag != 0) {
                    val size = parcel.readInt()
                    userInteractionGiftList = ArrayList(size)
                    for (i in 0 until size) {
                        userInteractionGiftList.add(GiftInfo.CREATOR.createFromParcel(parcel))
                    }
                }
                return UserInteractionGiftData(curMaxLevel, bgUrl, lockStatus, userInteractionGiftList)
            }
        }
    }
}
