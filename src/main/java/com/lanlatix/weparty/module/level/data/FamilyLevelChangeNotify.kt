/*
 * Carries a family level change notice that Gson maps from JSON, and copies it across Parcels as
 * six primitive or string values. writeToParcel and FamilyLevelChangeNotifyCreator must keep the
 * order uid, medal URL, label URL, type, next level, current level, because the Parcel is read by
 * position.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 家族等级变更
 */

data class FamilyLevelChangeNotify(
    @SerializedName("uid") val uid: Long,
    @SerializedName("levelMedalUrl") val levelMedalUrl: String,
    @SerializedName("levelLabelUrl") val levelLabelUrl: String,
    @SerializedName("type") val type: Int,
    @SerializedName("nextLevel") val nextLevel: Int,
    @SerializedName("currentLevel") val currentLevel: Int
    ) : Parcelable
{
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeString(levelMedalUrl)
        out.writeString(levelLabelUrl)
        out.writeInt(type)
        out.writeInt(nextLevel)
        out.writeInt(currentLevel)
    }

    class FamilyLevelChangeNotifyCreator : Parcelable.Creator<FamilyLevelChangeNotify> {
        override fun createFromParcel(parcel: Parcel): FamilyLevelChangeNotify {
            // The !! asserts match the non-null URL fields, so a Parcel holding null in either
            // slot makes this throw.
            return FamilyLevelChangeNotify(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FamilyLevelChangeNotify?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyLevelChangeNotify> = FamilyLevelChangeNotifyCreator()
    }
}
