/*
 * Holds a new-user reward notice (coins, chat count, reward items and button texts) that Gson
 * fills from JSON and that can be passed between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order: coins, chatTimes, the
 * reward list, then the two strings.
 */
package com.lanlatix.weparty.module.operation.newuser

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class BuyNewUserRewardNotify(
    @SerializedName("coins")
    val coins: Int = 0,
    @SerializedName("chatTimes")
    val chatTimes: Int = 0,
    @SerializedName("rewardItems")
    @GsonNullable
    val rewardItems: List<RewardDetailData>? = null,
    @SerializedName("buttonText")
    @GsonNullable
    val buttonText: String? = null,
    @SerializedName("buttonHintText")
    @GsonNullable
    val buttonHintText: String? = null
) : Parcelable {
    /**
     * Gives callers an empty list when rewardItems is null, so they need no null check.
     */
    val rewardList: List<RewardDetailData>
        get() = rewardItems.orEmpty()

    companion object CREATOR : Parcelable.Creator<BuyNewUserRewardNotify> {
        override fun createFromParcel(parcel: Parcel): BuyNewUserRewardNotify {
            return BuyNewUserRewardNotify(
                coins = parcel.readInt(),
                chatTimes = parcel.readInt(),
                rewardItems = parcel.readInt().let { exists ->
                    if (exists == 0) null else (0 until parcel.readInt()).map {
                        kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel)
                    }
                },
                buttonText = parcel.readString(),
                buttonHintText = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BuyNewUserRewardNotify?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(coins)
        out.writeInt(chatTimes)
        if (rewardItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rewardItems.size)
            rewardItems.forEach {
                // Each item is written by its own writeToParcel but read back through the
                // parcelize creator, so both must use the same layout.
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(buttonText)
        out.writeString(buttonHintText)
    }
}
