/*
 * Holds one skin item, parsed from JSON by its Gson field names and passed between Android
 * components as a Parcelable. The short constructor needs only the ID and status and fills the
 * rest with empty strings and zeros. isInUse is computed from the mutable status on each read.
 * writeToParcel and SkinGoodInfoCreator must stay in step, because fields are read back by
 * position.
 */
package com.lanlatix.weparty.module.skin.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 皮肤物品
 */
data class SkinGoodInfo(
    // 皮肤ID
    @SerializedName("goodsId")
    val goodsId: Long,
    // 使用状态
    @SerializedName("status")
    var status: Int,
    // 皮肤url
    @SerializedName("url")
    val url: String,
    // 预览url
    @SerializedName("previewUrl")
    val previewUrl: String,
    // 动态资源下载url
    @SerializedName("dynamicResourceUrl")
    val dynamicResourceUrl: String,
    // 有效期
    @SerializedName("expireTime")
    val expireTime: Long,
    // 版本号
    @SerializedName("version")
    val version: Long,
    // 扩展信息
    @GsonNullable
    @SerializedName("extraConfigInfo")
    val extraConfigInfo: String? = null
): Parcelable {

    /**
     * 是否使用中
     */
    val isInUse: Boolean get() = status == SkinUseStatus.IN_USE.status

    // equals、hashCode、toString、copy 由 data class 自动生成
    // 下面手写 Parcelable 序列化实现
    constructor(goodsId: Long, status: Int)
            : this(goodsId, status, "", "", "", 0, 0, "")

    /**
     * The write order is goodsId, status, the three URLs, expireTime, version, then
     * extraConfigInfo; adding or moving a field here needs the same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(goodsId)
        out.writeInt(status)
        out.writeString(url)
        out.writeString(previewUrl)
        out.writeString(dynamicResourceUrl)
        out.writeLong(expireTime)
        out.writeLong(version)
        out.writeString(extraConfigInfo)
    }

    override fun describeContents(): Int = 0

    class SkinGoodInfoCreator : Parcelable.Creator<SkinGoodInfo> {
        override fun createFromParcel(parcel: Parcel): SkinGoodInfo {
            // The three URL strings are asserted non-null because they are declared non-null and
            // written that way; only extraConfigInfo may come back null.
            return SkinGoodInfo(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SkinGoodInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkinGoodInfo> = SkinGoodInfoCreator()
    }
}
