/*
 * Carries a family's experience score, its current and next level, the next level's name and the
 * score that level needs, all from JSON. writeToParcel writes the fields in declaration order, and
 * createFromParcel reads them back in the same order.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FamilyLevelInfo(
    @SerializedName("score")
    val score: Int, // 当前家族经验值
    @SerializedName("currLevel")
    val currLevel: Int, // 当前家族等级
    @SerializedName("nextLevel")
    val nextLevel: Int, // 下一个家族等级
    @SerializedName("nextLevelName")
    val nextLevelName: String, // 下一个家族等级名称
    @SerializedName("nextScore")
    val nextScore: Int // 下一个家族等级需要的经验值
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(score)
        out.writeInt(currLevel)
        out.writeInt(nextLevel)
        out.writeString(nextLevelName)
        out.writeInt(nextScore)
    }

    companion object CREATOR : Parcelable.Creator<FamilyLevelInfo> {
        override fun newArray(size: Int): Array<FamilyLevelInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): FamilyLevelInfo {
            return FamilyLevelInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
            )
        }
    }
}
