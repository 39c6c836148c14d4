/*
 * Holds one level's settings, taken from the JSON keys named in the Gson annotations and passed
 * between Android components as a Parcelable. The defaults let Gson or callers leave fields out,
 * but parcel round trips always write and read all nine fields. writeToParcel and the nested
 * creator must agree on one fixed field order.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 等级配置
 */
data class CommonLevelConfigInfo(
    @SerializedName("configJson")
    val configJson: String = "",
    @SerializedName("labelUrl")
    val labelUrl: String = "",
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("levelType")
    val levelType: Int = 0,
    @SerializedName("maintainLevelScore")
    val maintainLevelScore: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("period")
    val period: Int = 0,
    @SerializedName("region")
    val region: String = "",
    @SerializedName("score")
    val score: Int = 0
) : Parcelable {
    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the parcel layout: configJson, labelUrl, level, levelType, maintainLevelScore,
     * name, period, region, score. Adding or moving a field means changing createFromParcel to
     * match.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(configJson)
        dest.writeString(labelUrl)
        dest.writeInt(level)
        dest.writeInt(levelType)
        dest.writeInt(maintainLevelScore)
        dest.writeString(name)
        dest.writeInt(period)
        dest.writeString(region)
        dest.writeInt(score)
    }

    /**
     * Named CREATOR so Android can find the creator; all calls go to the nested class.
     */
    companion object CREATOR : Parcelable.Creator<CommonLevelConfigInfo> by CommonLevelConfigInfo.CommonLevelConfigInfoParcelCreator()

    /**
     * 从 Parcel 还原等级配置
     */
    class CommonLevelConfigInfoParcelCreator : Parcelable.Creator<CommonLevelConfigInfo> {
        override fun newArray(size: Int): Array<CommonLevelConfigInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): CommonLevelConfigInfo {
            // Fields are read in the exact order writeToParcel wrote them. A mismatch would shift
            // every later value. Each !! throws if a string field comes back null.
            return CommonLevelConfigInfo(
                configJson = parcel.readString()!!,
                labelUrl = parcel.readString()!!,
                level = parcel.readInt(),
                levelType = parcel.readInt(),
                maintainLevelScore = parcel.readInt(),
                name = parcel.readString()!!,
                period = parcel.readInt(),
                region = parcel.readString()!!,
                score = parcel.readInt()
            )
        }
    }
}
