/*
 * Holds one nullable setting value for list diffing and Android Parcels, with two shared instances
 * holding 1 and 2. The parcel form is an int flag, followed by the long only when the flag is
 * nonzero, so the writer and CREATOR must keep that order.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable

data class StrangerMsgSetting(
    val intDataValue1: Long? = null
) : DiffItem(), Parcelable {

    /**
     * True only when the value is 2. A null value gives false.
     */
    fun isOnlyRoomFriends(): Boolean = intDataValue1 == onlyRoomFriends.intDataValue1

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem is StrangerMsgSetting) {
            intDataValue1 == newItem.intDataValue1
        } else {
            false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null value writes only the 0 flag, so the reader must not read a long after it.
        if (intDataValue1 != null) {
            parcel.writeInt(1)
            parcel.writeLong(intDataValue1) // 写入Long的基本值
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        val everyone = StrangerMsgSetting(1)

        val onlyRoomFriends = StrangerMsgSetting(2)

        @JvmField
        val CREATOR = object : Parcelable.Creator<StrangerMsgSetting> {
            override fun createFromParcel(parcel: Parcel): StrangerMsgSetting {
                val hasNonNullLong = parcel.readInt() != 0 // 读取标志位
                return StrangerMsgSetting(
                    if (hasNonNullLong) parcel.readLong() else null // 根据标志位读取Long的基本值
                )
            }

            override fun newArray(size: Int): Array<StrangerMsgSetting?> {
                return arrayOfNulls(size)
            }
        }
    }
}
