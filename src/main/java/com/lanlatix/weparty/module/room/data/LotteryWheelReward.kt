/*
 * Holds one lottery wheel reward, filled by Gson through the serialized names and passed around as
 * a Parcelable. Its resource name field holds a JSON object keyed by language code, from which
 * getRewardName picks one text.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import app.config.LocaleManagerHolder
import com.lanlatix.frame.locale.language.data.Language
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class LotteryWheelReward(
    @SerializedName("rewardResourceName") val rewardResourceName: String,
    @SerializedName("rewardNum") val rewardNum: Int,
    @SerializedName("num") val num: Int,
    @SerializedName("rewardValue") val rewardValue: Long,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LotteryWheelReward> = RewardCreator()
    }

    /**
     * The default argument is the current locale's language code, or null when there is no locale
     * manager instance.
     */
    fun getRewardName(languageCode: String? = LocaleManagerHolder.getInstance()?.languageCode): String {
        return try {
            val json = JSONObject(rewardResourceName)
            // When the requested code is not a key, the Language.EN entry is used instead.
            // optString yields an empty string if that key is also absent, and a non-JSON name
            // lands in the catch and returns an empty string.
            if (!json.has(languageCode)) json.optString(Language.EN.code)
            else json.optString(languageCode)
        } catch (_: Exception) {
            ""
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rewardResourceName)
        dest.writeInt(rewardNum)
        dest.writeInt(num)
        dest.writeLong(rewardValue)
    }

    class RewardCreator : Parcelable.Creator<LotteryWheelReward> {
        override fun createFromParcel(parcel: Parcel): LotteryWheelReward {
            return LotteryWheelReward(
                rewardResourceName = parcel.readString()!!,
                rewardNum = parcel.readInt(),
                num = parcel.readInt(),
                rewardValue = parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<LotteryWheelReward?> {
            return arrayOfNulls(size)
        }
    }
}
