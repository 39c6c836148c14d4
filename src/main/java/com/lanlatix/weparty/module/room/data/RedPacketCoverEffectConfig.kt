/*
 * Describes a goods item with display and dynamic resource URLs, two frame URLs, and an expiry
 * value. It can be read from JSON by field name and passed as a Parcelable. The parcel stores a
 * Long, five Strings and an Int, which createFromParcel reads back positionally into the
 * constructor.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.util.ScreenUtils
import com.google.gson.annotations.SerializedName

data class RedPacketCoverEffectConfig(
    @SerializedName("goodsId")
    val goodsId: Long,
    @SerializedName("goodsName")
    val goodsName: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("dynamicResourceUrl")
    val dynamicResourceUrl: String,
    @SerializedName("enFrameUrl")
    val enFrameUrl: String,
    @SerializedName("arFrameUrl")
    val arFrameUrl: String,
    @SerializedName("expireTime")
    val expireTime: Int
): Parcelable {

    /**
     * Computed on each access and never parceled: arFrameUrl is returned when
     * ScreenUtils.isLargeLayout() is true, and enFrameUrl otherwise.
     */
    val frameUrl: String get() = if (ScreenUtils.isLargeLayout()) arFrameUrl else enFrameUrl

    override fun describeContents() = 0

    /**
     * The write order must match the constructor's argument order. Because the five strings share
     * a type, swapping two writes would silently swap their fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(goodsId)
        dest.writeString(goodsName)
        dest.writeString(url)
        dest.writeString(dynamicResourceUrl)
        dest.writeString(enFrameUrl)
        dest.writeString(arFrameUrl)
        dest.writeInt(expireTime)
    }

    companion object CREATOR : Parcelable.Creator<RedPacketCoverEffectConfig> {

        /**
         * Each !! relies on the writer storing non-null properties, so every string slot holds a
         * value.
         */
        override fun createFromParcel(parcel: Parcel): RedPacketCoverEffectConfig {
            return RedPacketCoverEffectConfig(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<RedPacketCoverEffectConfig?> {
            return arrayOfNulls(size)
        }
    }
}
