/*
 * Carries one user's game level change, with medal and label image URLs and the current and next
 * level. Gson fills it from JSON keys, and it crosses Android component boundaries as a
 * Parcelable. writeToParcel and the nested creator must agree on field order: one long, two
 * strings, then three ints.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GameLevelChangeNotify(
    @SerializedName("uid") val uid: Long,
    @SerializedName("gameMedalUrl") val gameMedalUrl: String,
    @SerializedName("gameLabelUrl") val gameLabelUrl: String,
    @SerializedName("type") val type: Int,
    @SerializedName("nextLevel") val nextLevel: Int,
    @SerializedName("currentLevel") val currentLevel: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeString(gameMedalUrl)
        out.writeString(gameLabelUrl)
        out.writeInt(type)
        out.writeInt(nextLevel)
        out.writeInt(currentLevel)
    }
    class GameLevelChangeNotifyCreator : Parcelable.Creator<GameLevelChangeNotify> {
        override fun createFromParcel(parcel: Parcel): GameLevelChangeNotify {
            // Reads back in exactly the order writeToParcel wrote. Both strings are asserted with
            // !!, so a string that comes back null throws here instead of building the object.
            return GameLevelChangeNotify(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }
        override fun newArray(size: Int): Array<GameLevelChangeNotify?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameLevelChangeNotify> = GameLevelChangeNotifyCreator()
    }
}
