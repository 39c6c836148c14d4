/*
 * Describes one key config entry with Gson-mapped fields, parceled in declaration order. The
 * Parcel constructor reads each field in the same order and type that writeToParcel wrote it.
 * Keeping both sides in step also keeps MiniSlotConfigInfoResponse's list of entries readable.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MiniSlotKeyConfigEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("region") val region: String,
    @SerializedName("betCoin") val betCoin: Long,
    @SerializedName("keyNum") val keyNum: Long,
    @SerializedName("level") val level: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // The reader asserts this string non-null with !!, which matches the non-null region
        // property.
        parcel.writeString(region)
        parcel.writeLong(betCoin)
        parcel.writeLong(keyNum)
        parcel.writeInt(level)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MiniSlotKeyConfigEntity> {
        override fun createFromParcel(parcel: Parcel): MiniSlotKeyConfigEntity {
            return MiniSlotKeyConfigEntity(parcel)
        }

        override fun newArray(size: Int): Array<MiniSlotKeyConfigEntity?> {
            return arrayOfNulls(size)
        }
    }
}
