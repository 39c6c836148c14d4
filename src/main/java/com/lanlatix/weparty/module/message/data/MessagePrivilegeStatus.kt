/*
 * Holds private-messaging privilege state as three boolean flags and six integer levels. Gson
 * fills them by their serialized names, and absent fields keep their defaults of false or 0. For
 * Parcel transport, writeToParcel writes nine ints in declaration order, with booleans as 1 or 0.
 * PrivilegeStatusCreator reads them back in that same order, so the write list and the read list
 * must change together, or values shift into the wrong fields.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 私信功能的权益状态
 */
data class MessagePrivilegeStatus(
    @SerializedName("messageBoxUnlocked")
    val messageBoxUnlocked: Boolean = false,

    @SerializedName("messageBoxCustomUnlocked")
    val messageBoxCustomUnlocked: Boolean = false,

    @SerializedName("roomFriendsOnlyUnlocked")
    val roomFriendsOnlyUnlocked: Boolean = false,

    @SerializedName("vipLevel")
    val vipLevel: Int = 0,

    @SerializedName("svipLevel")
    val svipLevel: Int = 0,

    @SerializedName("messageBoxUnlockVipLevel")
    val messageBoxUnlockVipLevel: Int = 0,

    @SerializedName("messageBoxCustomUnlockVipLevel")
    val messageBoxCustomUnlockVipLevel: Int = 0,

    @SerializedName("roomFriendsOnlyUnlockVipLevel")
    val roomFriendsOnlyUnlockVipLevel: Int = 0,

    @SerializedName("roomFriendsOnlyUnlockSvipLevel")
    val roomFriendsOnlyUnlockSvipLevel: Int = 0
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagePrivilegeStatus> = PrivilegeStatusCreator()
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as ints, and the reader treats any nonzero int as true.
        parcel.writeInt(if (messageBoxUnlocked) 1 else 0)
        parcel.writeInt(if (messageBoxCustomUnlocked) 1 else 0)
        parcel.writeInt(if (roomFriendsOnlyUnlocked) 1 else 0)
        // The six levels are written as plain ints with no range check, so negative or zero values
        // round-trip unchanged.
        parcel.writeInt(vipLevel)
        parcel.writeInt(svipLevel)
        parcel.writeInt(messageBoxUnlockVipLevel)
        parcel.writeInt(messageBoxCustomUnlockVipLevel)
        parcel.writeInt(roomFriendsOnlyUnlockVipLevel)
        parcel.writeInt(roomFriendsOnlyUnlockSvipLevel)
    }

    class PrivilegeStatusCreator : Parcelable.Creator<MessagePrivilegeStatus> {
        override fun createFromParcel(parcel: Parcel): MessagePrivilegeStatus {
            // Kotlin evaluates these named arguments in the order written, so each readInt takes
            // the next stored int; this line order is the wire order, and swapping two lines would
            // silently swap their values.
            return MessagePrivilegeStatus(
                messageBoxUnlocked = parcel.readInt() != 0,
                messageBoxCustomUnlocked = parcel.readInt() != 0,
                roomFriendsOnlyUnlocked = parcel.readInt() != 0,
                vipLevel = parcel.readInt(),
                svipLevel = parcel.readInt(),
                messageBoxUnlockVipLevel = parcel.readInt(),
                messageBoxCustomUnlockVipLevel = parcel.readInt(),
                roomFriendsOnlyUnlockVipLevel = parcel.readInt(),
                roomFriendsOnlyUnlockSvipLevel = parcel.readInt()
            )
        }
        override fun newArray(size: Int): Array<MessagePrivilegeStatus?> {
            return arrayOfNulls(size)
        }
    }
}
