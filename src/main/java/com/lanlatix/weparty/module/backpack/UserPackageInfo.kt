/*
 * Holds one backpack item as parsed from JSON through the Gson field names, and lets it travel
 * through a Parcel. writeToParcel emits each field in constructor order. Each nullable number and
 * the config object is preceded by an int flag: 0 for null, 1 for present. UserPackageInfoCreator
 * reads that same sequence back into the constructor, so the two must change together. Nullable
 * strings go through writeString and readString with no flag. expireTimeDesc turns the time left
 * until expireTime into a localized minutes, hours or days label.
 */
package com.lanlatix.weparty.module.backpack

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import app.commonui.resources.ResourceHelper

/**
 * 我的背包物品数据
 */
data class UserPackageInfo(@SerializedName("id")
                           val id: Long,
                           @SerializedName("type")
                           val type: Int,
                           @SerializedName("linkId")
                           val linkId: Int,
                           @SerializedName("value")
                           val value: Long,
                           @SerializedName("num")
                           val num: Int,
                           @SerializedName("img")
                           val img: String,
                           @GsonNullable
                           @SerializedName("goodsType")
                           val goodsType: Int? = null,
                           @SerializedName("intimacyType")
                           val intimacyType: Int = 0,
                           @GsonNullable
                           @SerializedName("extraConfigInfo")
                           val extraConfigInfo: String? = null,
                           @GsonNullable
                           @SerializedName("resourceEffect")
                           val resourceEffect: String? = null,
                           @GsonNullable
                           @SerializedName("extraConfig")
                           val extraConfig: GoodsExtraConfig? = null,
                           @SerializedName("dynamicResourceUrl")
                           val dynamicResourceUrl: String = "",
                           @GsonNullable
                           @SerializedName("newDynamicResourceUrl")
                           val newDynamicResourceUrl: String? = null,
                           @SerializedName("newAnimType")
                           val newAnimType: Int = 0,
                           @GsonNullable
                           @SerializedName("ringDesc")
                           val ringDesc: String? = null,
                           @GsonNullable
                           @SerializedName("scaleRatio")
                           val scaleRatio: Float? = null,
                           @GsonNullable
                           @SerializedName("activityType")
                           val activityType: Int? = null,
                           @GsonNullable
                           @SerializedName("activityLevel")
                           val activityLevel: Int? = null,
                           @GsonNullable
                           @SerializedName("expireTime")
                           val expireTime: Long? = null,
                           @GsonNullable
                           @SerializedName("source")
                           val source: String? = null
                           ) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPackageInfo> = UserPackageInfoCreator()
    }

    // Empty when expireTime is null, zero or negative, or already passed; otherwise the remaining
    // milliseconds are compared with one hour and one day to pick the unit. Recomputed on every
    // read because it depends on the current clock.
    val expireTimeDesc: String
        get() {
            val expire = expireTime
            if (expire != null && expire > 0L) {
                // Example: an expireTime 5,400,000 ms after now gives remain 5,400,000, which is
                // not below 3,600,000 but is below 86,400,000, so the hours string is built from
                // DateUtils.toCeilHours(5400000).
                val remain = expire - System.currentTimeMillis()
                return when {
                    remain <= 0 -> "" // 不显示过期
                    // less than one hour
                    remain < 3600000L -> ResourceHelper.getString(R.string.common_minutes, DateUtils.toCeilMinutes(remain))
                    // less than one day
                    remain < 86400000L -> ResourceHelper.getString(R.string.common_hours, DateUtils.toCeilHours(remain))
                    else -> ResourceHelper.getString(R.string.common_x_days, DateUtils.toCeilDays(remain))
                }
            }
            return ""
        }

    val isCustomId: Boolean
        get() = type == PackageItemType.CUSTOM_ID.type

    override fun describeContents(): Int {
        return 0
    }

    // The order of writes here is the wire format: nothing in the parcel names the fields, so it
    // must match the creator's reads one for one.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(type)
        out.writeInt(linkId)
        out.writeLong(value)
        out.writeInt(num)
        out.writeString(img)
        // The flag tells the reader whether a value follows; a null goodsType writes only the 0.
        if (goodsType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(goodsType)
        }
        out.writeInt(intimacyType)
        out.writeString(extraConfigInfo)
        out.writeString(resourceEffect)
        val config = extraConfig
        if (config == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The config writes its own fields inline, and GoodsExtraConfig.CREATOR must consume
            // exactly those before the next field is read.
            config.writeToParcel(out, flags)
        }
        out.writeString(dynamicResourceUrl)
        out.writeString(newDynamicResourceUrl)
        out.writeInt(newAnimType)
        out.writeString(ringDesc)
        // The same 0/1 flag pattern repeats for scaleRatio, activityType, activityLevel and
        // expireTime.
        if (scaleRatio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(scaleRatio)
        }
        if (activityType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(activityType)
        }
        if (activityLevel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(activityLevel)
        }
        if (expireTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(expireTime)
        }
        // source is written last, so a field appended after it must also be read last in the
        // creator.
        out.writeString(source)
    }

    class UserPackageInfoCreator : Parcelable.Creator<UserPackageInfo> {
        override fun newArray(size: Int) = arrayOfNulls<UserPackageInfo>(size)

        /**
         * Kotlin evaluates arguments left to right, so the reads run in the order writeToParcel
         * wrote them; img and dynamicResourceUrl are asserted non-null because they were written
         * from non-null fields.
         */
        override fun createFromParcel(parcel: Parcel) =
            UserPackageInfo(
                parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readInt(), parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    // Flag 0 means goodsType was null and no value follows; any other flag reads
                    // the int written after it.
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readInt(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reads from the current parcel position, consuming the config's fields before
                    // dynamicResourceUrl is read.
                    GoodsExtraConfig.CREATOR.createFromParcel(parcel)
                },
                parcel.readString()!!, parcel.readString(), parcel.readInt(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
    }
}
