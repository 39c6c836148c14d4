/*
 * Describes a time-limited gift in a room, parsed from JSON by Gson and passed through a Parcel in
 * the field order that writeToParcel sets and createFromParcel repeats. isExpired compares
 * expireTime with the device clock in milliseconds.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Desc 房间限时礼物
 */
data class RoomLimitTimeGiftData(
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("expAddMultiple")
    val expAddMultiple: Long,
    @SerializedName("giftId")
    val giftId: Long,
    @SerializedName("giftName")
    val giftName: String,
    @SerializedName("previewUrl")
    val previewUrl: String,
    @SerializedName("expireTime")
    val expireTime: Long
) : Parcelable {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, toString and copy
     * and is not parceled. An object rebuilt by createFromParcel always starts at 0.
     */
    var roomId: Long = 0L

    /**
     * Counts the moment of expiry as expired: with expireTime 5000, a clock reading of 5000
     * returns true and 4999 returns false.
     */
    fun isExpired() = System.currentTimeMillis() >= expireTime

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomLimitTimeGiftData> {
            override fun createFromParcel(parcel: Parcel): RoomLimitTimeGiftData {
                return RoomLimitTimeGiftData(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<RoomLimitTimeGiftData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(duration)
        parcel.writeLong(expAddMultiple)
        parcel.writeLong(giftId)
        parcel.writeString(giftName)
        parcel.writeString(previewUrl)
        parcel.writeLong(expireTime)
    }

    override fun describeContents(): Int {
        return 0
    }
}
