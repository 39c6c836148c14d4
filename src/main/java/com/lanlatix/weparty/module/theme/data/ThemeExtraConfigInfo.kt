/*
 * Pairs a theme level with its room decorations and parcels both in order. It also parses the pair
 * from JSON using the shared Gson instance.
 */
package com.lanlatix.weparty.module.theme.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanlatix.frame.data.json.getGson
import com.google.gson.annotations.SerializedName

@Keep
data class ThemeExtraConfigInfo(
    @SerializedName("level")
    val level: Int,
    @SerializedName("roomDecorateInfo")
    val roomDecorateInfo: RoomDecorateInfo
) : Parcelable {
    /**
     * Reads the level int before the decoration block, the same order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        RoomDecorateInfo.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        roomDecorateInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThemeExtraConfigInfo> {
        override fun createFromParcel(parcel: Parcel): ThemeExtraConfigInfo {
            return ThemeExtraConfigInfo(parcel)
        }

        override fun newArray(size: Int): Array<ThemeExtraConfigInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null for null or empty input and for any exception thrown while Gson parses.
         * Callers therefore get either a parsed object or null, not a parse exception.
         */
        fun parseFromJson(json: String?): ThemeExtraConfigInfo? {
            return if (json.isNullOrEmpty()) null else try {
                getGson().fromJson(json, ThemeExtraConfigInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
