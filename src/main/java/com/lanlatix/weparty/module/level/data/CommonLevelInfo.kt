/*
 * Holds one level record that Gson fills from JSON through its SerializedName keys, and copies it
 * across Android Parcels by hand. writeToParcel and CommonLevelInfoCreator.createFromParcel must
 * handle fields in the same order, because a Parcel stores values by position, not by name. The
 * nested config is written straight into the same Parcel, not as a separate Parcelable. The
 * optional room member info is preceded by a presence flag. Android rebuilds instances through the
 * static CREATOR field.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.room.data.RoomLevelMemberInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 等级信息
 * @property commonLevelConfigInfo 当前等级表信息
 * @property createTime 创建时间
 * @property currLevel 当前等级
 * @property expire 等级过期时间
 * @property lastLevel 最后计算积分时等级
 * @property lastScore 最后计算积分时积分
 * @property levelTime 最后计算积分时间
 * @property levelType 等级类型
 * @property nextLevel 下一个升级的等级
 * @property nextLevelName 下一个等级名称
 * @property nextScore 下一个等级升级需要积分
 * @property objectId 等级所属对象id
 * @property region 地区
 * @property roomLevelMemberInfo 厅等级成员信息，可能为空
 * @property score 当前累计积分
 */
data class CommonLevelInfo(
    @SerializedName("commonLevelConfigInfo") val commonLevelConfigInfo: CommonLevelConfigInfo,
    @SerializedName("createTime") val createTime: String,
    @SerializedName("currLevel") val currLevel: Int,
    @SerializedName("expire") val expire: Long,
    @SerializedName("lastLevel") val lastLevel: Int,
    @SerializedName("lastScore") val lastScore: Long,
    @SerializedName("levelTime") val levelTime: String,
    @SerializedName("levelType") val levelType: Int,
    @SerializedName("nextLevel") val nextLevel: Int,
    @SerializedName("nextLevelName") val nextLevelName: String,
    @SerializedName("nextScore") val nextScore: Long,
    @SerializedName("objectId") val objectId: String,
    @SerializedName("region") val region: String,
    @GsonNullable @SerializedName("roomLevelMemberInfo") val roomLevelMemberInfo: RoomLevelMemberInfo?,
    @SerializedName("score") val score: Long
) : Parcelable {

    /**
     * Returns 0 because none of the written values are file descriptors or other special objects.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The config writes its own fields into this Parcel with no length or marker, so the
        // reader must consume exactly those fields before it reaches createTime.
        commonLevelConfigInfo.writeToParcel(out, flags)
        out.writeString(createTime)
        out.writeInt(currLevel)
        out.writeLong(expire)
        out.writeInt(lastLevel)
        out.writeLong(lastScore)
        out.writeString(levelTime)
        out.writeInt(levelType)
        out.writeInt(nextLevel)
        out.writeString(nextLevelName)
        out.writeLong(nextScore)
        out.writeString(objectId)
        out.writeString(region)
        // An int flag comes first: 0 means the member info is null and nothing follows, and 1
        // means its fields follow. createFromParcel reads this flag before it decides whether to
        // parse.
        if (roomLevelMemberInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            roomLevelMemberInfo.writeToParcel(out, flags)
        }
        // score is written after the variable-length optional block, so a wrong flag above would
        // shift this read.
        out.writeLong(score)
    }

    class CommonLevelInfoCreator : Parcelable.Creator<CommonLevelInfo> {
        /**
         * Reads values in exactly the order writeToParcel wrote them. Each !! throws a
         * NullPointerException if the Parcel holds null in that string slot.
         */
        override fun createFromParcel(parcel: Parcel): CommonLevelInfo {
            return CommonLevelInfo(
                CommonLevelConfigInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else RoomLevelMemberInfo.CREATOR.createFromParcel(parcel),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<CommonLevelInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonLevelInfo> = CommonLevelInfoCreator()
    }
}
