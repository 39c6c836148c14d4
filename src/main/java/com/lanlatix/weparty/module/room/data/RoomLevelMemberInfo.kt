/*
 * Carries a member's level record in a room, read from JSON by Gson and sent through a Parcel.
 * createFromParcel reads the six fields in exactly the order writeToParcel writes them. Both
 * string fields are read with !!, so a null in either slot throws.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Desc 房间用户等级结构
 */
data class RoomLevelMemberInfo(
    @SerializedName("level")
    val level: Int,
    @SerializedName("roomId")
    val roomId: String,
    @SerializedName("score")
    val score: Long,
    @SerializedName("shortId")
    val shortId: String,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("freezeStatus")
    val freezeStatus: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomLevelMemberInfo> {
            override fun createFromParcel(parcel: Parcel): RoomLevelMemberInfo {
                return RoomLevelMemberInfo(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RoomLevelMemberInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only a freezeStatus of 1 counts as frozen; 0 or any other value returns false.
     */
    fun isFreeze() = freezeStatus == 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        parcel.writeString(roomId)
        parcel.writeLong(score)
        parcel.writeString(shortId)
        parcel.writeLong(uid)
        parcel.writeInt(freezeStatus)
    }

    /**
     * Returns 0 because the written data contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
