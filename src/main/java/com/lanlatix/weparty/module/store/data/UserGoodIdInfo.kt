/*
 * Describes a store good owned by a user, filled from JSON by Gson and passed through an Android
 * Parcel. Each of the four optional fields is written as a presence flag followed by its value,
 * and createFromParcel must read them back in exactly that order.
 */
package com.lanlatix.weparty.module.store.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 用户拥有的商城物品
 *
 * @param goodId 商城物品的id
 * @param uid 拥有的用户ID
 * @param expire 到期时间
 * @param isFrozen 装扮是否被冻结
 * @param freezeUntil 装扮冻结至
 * @param activityGoodIdExpireTime 活动道具的到期时间
 * @param mallGoodIdLastChangeTime 最后一次变更装扮的时间
 */
data class UserGoodIdInfo(
    @SerializedName("goodId")
    val goodId: Long,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("expire")
    val expire: Long,
    @GsonNullable
    @SerializedName("isFrozen")
    val isFrozen: Boolean? = null,
    @GsonNullable
    @SerializedName("freezeUntil")
    val freezeUntil: Long? = null,
    @GsonNullable
    @SerializedName("activityGoodIdExpireTime")
    val activityGoodIdExpireTime: Long? = null,
    @GsonNullable
    @SerializedName("mallGoodIdLastChangeTime")
    val mallGoodIdLastChangeTime: Long? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UserGoodIdInfo> {
        override fun createFromParcel(parcel: Parcel): UserGoodIdInfo {
            // Each nullable field reads an int flag first, where 0 means null and otherwise the
            // value follows; for isFrozen the value is itself an int, so a flag of 1 followed by 0
            // gives false.
            return UserGoodIdInfo(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<UserGoodIdInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The field order here must match createFromParcel, because swapping any two writes would make
     * the reads pick up the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(goodId)
        parcel.writeLong(uid)
        parcel.writeLong(expire)
        // When isFrozen is present it takes two ints: 1 as the flag, then 1 or 0 for true or
        // false.
        if (isFrozen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFrozen) 1 else 0)
        }
        // The same flag-then-value layout repeats for each remaining optional Long.
        if (freezeUntil == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(freezeUntil)
        }
        if (activityGoodIdExpireTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(activityGoodIdExpireTime)
        }
        if (mallGoodIdLastChangeTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(mallGoodIdLastChangeTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
