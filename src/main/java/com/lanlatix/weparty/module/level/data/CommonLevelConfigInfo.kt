/*
 * Holds one level's configuration, read from JSON through Gson, and lets it travel between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must handle the
 * same fields in the same order and with the same types. rewards lives outside that pair, so it is
 * not parceled. roomMemberLevelConfig parses configJson again on every access.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.data.json.froJsonErrorNull
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CommonLevelConfigInfo(
    @SerializedName("configJson")
    val configJson: String?,
    @SerializedName("labelUrl")
    val labelUrl: String,
    @SerializedName("labelUrl0")  //大图标
    val labelUrl0: String,
    @SerializedName("level")
    val level: Int,
    @GsonNullable
    @SerializedName("levelRewardPackageId")
    val levelRewardPackageId: Long,
    @SerializedName("levelType")
    val levelType: Int,
    @SerializedName("maintainLevelScore")
    val maintainLevelScore: Int,
    @SerializedName("medalDynamicUrl")  //动态勋章
    val medalDynamicUrl: String,
    @SerializedName("medalDynamicUrl0")  //静态勋章
    val medalDynamicUrl0: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("period")
    val period: Int,
    @SerializedName("region")
    val region: String,
    @SerializedName("score")
    val score: Long
) : Parcelable {
    /**
     * Android finds this companion by the name CREATOR when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CommonLevelConfigInfo> {

        override fun createFromParcel(parcel: Parcel): CommonLevelConfigInfo {
            return CommonLevelConfigInfo(parcel)
        }

        override fun newArray(size: Int): Array<CommonLevelConfigInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Set after construction and never written to the Parcel, so a copy read back has rewards
     * null; it also lies outside the data class equality.
     */
    var rewards: List<RewardItem>? = null

    val roomMemberLevelConfig: RoomMemberLevelConfig
        get() {
            // Any other level type gets a default config that carries only the level.
            if (this.levelType != LevelType.ROOM_MEMBER_LEVEL.type) return RoomMemberLevelConfig(
                level
            )
            // If parsing yields null, the same default is used; otherwise the result is copied
            // with level as the first argument.
            return configJson.froJsonErrorNull<RoomMemberLevelConfig>()?.copy(level)
                ?: RoomMemberLevelConfig(level)
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Keep this order in step with the private constructor; configJson is the only string here
        // allowed to be null.
        out.writeString(configJson)
        out.writeString(labelUrl)
        out.writeString(labelUrl0)
        out.writeInt(level)
        out.writeLong(levelRewardPackageId)
        out.writeInt(levelType)
        out.writeInt(maintainLevelScore)
        out.writeString(medalDynamicUrl)
        out.writeString(medalDynamicUrl0)
        out.writeString(name)
        out.writeInt(period)
        out.writeString(region)
        out.writeLong(score)
    }

    /**
     * The !! reads throw if a non-null string field arrives as null.
     */
    private constructor(
        parcel: Parcel
    ) : this(
        configJson = parcel.readString(),
        labelUrl = parcel.readString()!!,
        labelUrl0 = parcel.readString()!!,
        level = parcel.readInt(),
        levelRewardPackageId = parcel.readLong(),
        levelType = parcel.readInt(),
        maintainLevelScore = parcel.readInt(),
        medalDynamicUrl = parcel.readString()!!,
        medalDynamicUrl0 = parcel.readString()!!,
        name = parcel.readString()!!,
        period = parcel.readInt(),
        region = parcel.readString()!!,
        score = parcel.readLong()
    )
}
