/*
 * Describes one operations banner as Gson reads it and as it travels through a Parcel. The
 * optional clientJson string is decoded into BannerClientJsonData only when first read, and the
 * result is cached on the instance. The cache is never parcelled, so a copy rebuilt from a Parcel
 * parses clientJson again on first access.
 */
package com.lanlatix.weparty.module.operation.banner.data

import app.im.log.Logger

import android.os.Parcel
import android.os.Parcelable

import com.lanlatix.frame.data.json.getGson
import com.lanlatix.weparty.commonui.ext.isMp4File
import com.lanlatix.weparty.commonui.ext.isSvgaFile
import com.lanlatix.weparty.commonui.ext.isTcmp4File
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class BannerInfo(
    @SerializedName("id")       val id: Long,       // 运营banner id
    @Must
    @SerializedName("imgUrl")   val icon: String,   // banner 图标链接
    @SerializedName("jumpUrl")  val url: String,    // banner 跳转链接
    @SerializedName("startTime") val startTime: Long,   // banner 开始时间
    @SerializedName("endTime")  val endTime: Long,       // banner 结束时间
    @GsonNullable
    @SerializedName("clientJson") val clientJson: String?, // 客户端配置的JSON数据
) : Parcelable {

    companion object {
        private const val TAG = "BannerInfo"

        @JvmField val CREATOR: Parcelable.Creator<BannerInfo> = BannerInfoCreator()
    }

    /**
     * Transient keeps Gson from treating the cache as a JSON field. Volatile lets the unlocked
     * read in the getter see a value stored inside the synchronized block.
     */
    @Transient
    @Volatile
    private var _clientJsonData: BannerClientJsonData? = null

    // Parsed lazily from clientJson; a failed parse is not cached and is retried on the next access
    val clientJsonData: BannerClientJsonData?
        get() {
            val data = _clientJsonData
            // Double-checked locking: the unlocked read serves the common cached case, and the
            // second check under the lock stops two threads from both parsing and overwriting each
            // other.
            if (data == null && !clientJson.isNullOrEmpty()) {
                return synchronized(this) {
                    var parsed = _clientJsonData
                    if (parsed == null && clientJson.isNotEmpty()) {
                        parsed = try {
                            getGson().fromJson(clientJson, BannerClientJsonData::class.java)
                        } catch (e: Exception) {
                            Logger.e(TAG, "from json error:$e, clientJson:$clientJson")
                            null
                        }
                        _clientJsonData = parsed
                    }
                    parsed
                }
            }
            // Reached with the cached value, or with null when clientJson is null or empty.
            return data
        }

    /**
     * Depends only on the icon URL's file type checks. It is true for SVGA, MP4 or TCMP4 icons,
     * which are presumably played as animations rather than shown as static images.
     */
    val isEffectIcon: Boolean get() = icon.isSvgaFile() || icon.isMp4File() || icon.isTcmp4File()

    override fun describeContents(): Int = 0

    /**
     * Field order must match BannerInfoCreator.createFromParcel exactly. The parsed cache is left
     * out.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(icon)
        dest.writeString(url)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeString(clientJson)
    }
}

class BannerInfoCreator : Parcelable.Creator<BannerInfo> {
    override fun newArray(size: Int): Array<out BannerInfo?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): BannerInfo {
        return BannerInfo(
            source.readLong(),
            source.readString()!!,
            source.readString()!!,
            source.readLong(),
            source.readLong(),
            source.readString()
        )
    }

}
