/*
 * Describes a reward granted on reaching a level after joining a family. Gson parses it from JSON,
 * and Android passes it between components as a Parcelable. writeToParcel and ParcelCreator must
 * agree on the order of all eleven fields. url() chooses which image address to show.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 入族礼物
 *
 * @property durationReward  累计待领取奖励时长
 * @property dynamicImg      动态图地址
 * @property id              id
 * @property img             礼物图片
 * @property issueType       礼品下发类型
 * @property level           入族达到等级
 * @property linkId          链接Id
 * @property name            名称
 * @property rewardNum       数量
 * @property rewardType      礼品类型
 * @property rewardValue     单个价值
 */
data class JoinFamilyRewardInfo(
    /** 累计待领取奖励时长  */
    @SerializedName("durationReward") val durationReward: Int,
    /** 动态图地址  */
    @SerializedName("dynamicImg") val dynamicImg: String,
    /** id  */
    @SerializedName("id") val id: Int,
    /** 礼物图片  */
    @SerializedName("img") val img: String,
    /** 礼品下发类型 */
    @SerializedName("issueType") val issueType: Int,
    /** 入族达到等级  */
    @SerializedName("level") val level: Int,
    /** 链接Id  */
    @SerializedName("linkId") val linkId: Int,
    /** 名称  */
    @SerializedName("name") val name: String,
    /** 数量  */
    @SerializedName("rewardNum") val rewardNum: Int,
    /** 礼品类型 */
    @SerializedName("rewardType") val rewardType: Int,
    /** 单个价值  */
    @SerializedName("rewardValue") val rewardValue: Int
) : Parcelable {
    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is int, string, int, string, three ints, string, three ints. Changing it without
     * changing createFromParcel puts values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(durationReward)
        dest.writeString(dynamicImg)
        dest.writeInt(id)
        dest.writeString(img)
        dest.writeInt(issueType)
        dest.writeInt(level)
        dest.writeInt(linkId)
        dest.writeString(name)
        dest.writeInt(rewardNum)
        dest.writeInt(rewardType)
        dest.writeInt(rewardValue)
    }

    private class ParcelCreator : Parcelable.Creator<JoinFamilyRewardInfo> {
        override fun createFromParcel(parcel: Parcel): JoinFamilyRewardInfo {
            // Reads positionally in writeToParcel's order. Each readString uses !!, so a null
            // string in the parcel throws.
            return JoinFamilyRewardInfo(
                parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<JoinFamilyRewardInfo?> {
            return arrayOfNulls(size)
        }
    }

    /** 动态图地址，为空时取礼物图片  */
    fun url(): String {
        // For example, a dynamicImg of "" with an img of "a.png" returns "a.png". Any non-empty
        // dynamicImg is returned instead of img.
        return if (dynamicImg.isEmpty()) img else dynamicImg
    }

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, where Android's Parcelable lookup expects to
         * find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<JoinFamilyRewardInfo> = ParcelCreator()
    }
}
