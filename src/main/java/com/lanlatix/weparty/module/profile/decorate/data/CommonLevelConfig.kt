/*
 * Pairs a level type with a level number that Gson fills from the keys levelType and level, and
 * passes them between Android components as a Parcelable made of two ints.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CommonLevelConfig (
    @SerializedName("levelType")
    val levelType : Int,
    @SerializedName("level")
    val level: Int
): Parcelable {
    /**
     * levelType is written first and level second, and createFromParcel reads them in that order,
     * so changing either side would swap the two values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(levelType)
        out.writeInt(level)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonLevelConfig> = object : Parcelable.Creator<CommonLevelConfig> {
            override fun createFromParcel(parcel: Parcel): CommonLevelConfig {
                return CommonLevelConfig(
                    parcel.readInt(),
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<CommonLevelConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
