/*
 * A guide tag with an expiry, parcelled as tagId, expireTs, then systemTs, in that order. Expiry
 * is checked against the server time when systemTs is positive, and otherwise against the device
 * clock. Both hasTag checks combine a tag match with that expiry result.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RoomGuide(
    @SerializedName("tagId") val tagId: Int = 0,
    @SerializedName("expireTs") val expireTs: Long = 0L, // 过期时间，-1：永不过期
    @SerializedName("systemTs") val systemTs: Long = 0L  // 服务器当前时间
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.tagId)
        dest.writeLong(this.expireTs)
        dest.writeLong(this.systemTs)
    }

    /**
     * 判断是否过期：
     * - expireTs > 0 时按当前时间比较
     * - expireTs <= 0（如 -1）表示不过期
     */
    fun isExpired(): Boolean {
        // 优先使用 systemTs，未返回时使用本地时间
        val now = if (systemTs > 0L) systemTs else System.currentTimeMillis()
        // Example: expireTs 1000 with systemTs 1500 is expired, while expireTs -1 never is.
        // hasTag(0) can return true, but hasTag() needs tagId above 0.
        return expireTs > 0L && now > expireTs
    }

    /**
     * 是否有效标签：tagId > 0 且未过期
     */
    fun hasTag(): Boolean = tagId > 0 && !isExpired()

    /**
     * 是否有效且等于指定标签
     */
    fun hasTag(target: Int): Boolean = tagId == target && !isExpired()

    companion object CREATOR : Parcelable.Creator<RoomGuide> {
        override fun createFromParcel(parcel: Parcel) = RoomGuide(
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong()
        )

        override fun newArray(size: Int): Array<RoomGuide?> {
            return arrayOfNulls(size)
        }
    }
}
