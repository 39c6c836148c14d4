/*
 * Holds one level-progress record that Gson fills by the SerializedName keys, and copies it
 * through an Android Parcel. Every property has a default, so a field missing from the JSON
 * becomes zero, an empty string or an empty CommonLevelConfigInfo. writeToParcel and
 * createFromParcel must use the same field order, with the nested config info first, because a
 * Parcel is read strictly in sequence.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LevelInfo(
    @SerializedName("commonLevelConfigInfo")
    val commonLevelConfigInfo: CommonLevelConfigInfo = CommonLevelConfigInfo(),
    @SerializedName("createTime")
    val createTime: String = "",
    @SerializedName("currLevel")
    val currLevel: Int = 0,
    @SerializedName("expire")
    val expire: Int = 0,
    @SerializedName("lastLevel")
    val lastLevel: Int = 0,
    @SerializedName("lastScore")
    val lastScore: Int = 0,
    @SerializedName("levelTime")
    val levelTime: String = "",
    @SerializedName("levelType")
    val levelType: Int = 0,
    @SerializedName("nextLevel")
    val nextLevel: Int = 0,
    @SerializedName("nextLevelName")
    val nextLevelName: String = "",
    @SerializedName("nextScore")
    val nextScore: Int = 0,
    @SerializedName("objectId")
    val objectId: String = "",
    @SerializedName("region")
    val region: String = "",
    @SerializedName("score")
    val score: Int = 0
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(output: Parcel, flags: Int) {
        // The nested config info is written inline with no presence flag, so its creator must
        // consume exactly what its writeToParcel wrote, or every later read in createFromParcel is
        // shifted.
        commonLevelConfigInfo.writeToParcel(output, flags)
        output.writeString(createTime)
        output.writeInt(currLevel)
        output.writeInt(expire)
        output.writeInt(lastLevel)
        output.writeInt(lastScore)
        output.writeString(levelTime)
        output.writeInt(levelType)
        output.writeInt(nextLevel)
        output.writeString(nextLevelName)
        output.writeInt(nextScore)
        output.writeString(objectId)
        output.writeString(region)
        output.writeInt(score)
    }

    /**
     * Because the companion object is named CREATOR, LevelInfo gets the static CREATOR field that
     * Parcel looks up.
     */
    companion object CREATOR : Parcelable.Creator<LevelInfo> {
        override fun newArray(size: Int): Array<LevelInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): LevelInfo {
            val commonLevelConfigInfo: CommonLevelConfigInfo = CommonLevelConfigInfo.CREATOR.createFromParcel(parcel)
            // The `!!` holds for parcels made by writeToParcel, since every string property here
            // is non-null; a parcel carrying a null at this position throws NullPointerException.
            val createTime = parcel.readString()!!
            val currLevel = parcel.readInt()
            val expire = parcel.readInt()
            val lastLevel = parcel.readInt()
            val lastScore = parcel.readInt()
            val levelTime = parcel.readString()!!
            val levelType = parcel.readInt()
            val nextLevel = parcel.readInt()
            val nextLevelName = parcel.readString()!!
            val nextScore = parcel.readInt()
            val objectId = parcel.readString()!!
            val region = parcel.readString()!!
            val score = parcel.readInt()
            // Arguments are positional and must follow the primary constructor's order, which
            // matches the read order above.
            return LevelInfo(commonLevelConfigInfo, createTime, currLevel, expire, lastLevel, lastScore, levelTime, levelType,
                nextLevel, nextLevelName, nextScore, objectId, region, score)
        }
    }
}
