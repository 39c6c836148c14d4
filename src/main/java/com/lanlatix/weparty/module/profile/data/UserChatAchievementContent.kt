/*
 * Holds four counters that Gson reads from generic field names, and compares them for list diffing
 * and Android Parcels. Parceling writes the four longs in constructor order, and CREATOR reads
 * them back by position. Reordering either side, or adding a field to only one side, would shift
 * every value.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserChatAchievementContent(
    @SerializedName("intDataValue1")
    val identityType: Long,
    @SerializedName("intDataValue2")
    val chatActively: Long,
    @SerializedName("intDataValue3")
    val chatCharm: Long,
    @SerializedName("intDataValue4")
    val verifyCount: Long
) : DiffItem(), Parcelable {

    /**
     * All four fields must match. A different DiffItem subtype is never the same.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem is UserChatAchievementContent) {
            identityType == newItem.identityType &&
                    chatActively == newItem.chatActively &&
                    chatCharm == newItem.chatCharm &&
                    verifyCount == newItem.verifyCount
        } else {
            false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(identityType)
        parcel.writeLong(chatActively)
        parcel.writeLong(chatCharm)
        parcel.writeLong(verifyCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserChatAchievementContent> {
            // Arguments are evaluated left to right, which matches the write order: identityType,
            // chatActively, chatCharm, verifyCount.
            override fun createFromParcel(parcel: Parcel) =
                UserChatAchievementContent(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong()
                )

            override fun newArray(size: Int) = arrayOfNulls<UserChatAchievementContent?>(size)
        }
    }
}
