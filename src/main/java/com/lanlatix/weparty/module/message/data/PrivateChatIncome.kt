/*
 * Holds a list of Income entries, a round number and an optional reward Income, filled by Gson
 * from "income", "round" and "reward" and sent across Parcels. writeToParcel writes the list
 * count, then each entry, then the round, then a 1 or 0 presence marker, followed by the reward
 * only when it exists. PrivateChatIncomeCreator reads the fields in exactly that order.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class PrivateChatIncome(
    @SerializedName("income")
    val income: List<Income> = emptyList(),
    @SerializedName("round")
    val round: Int = 0,
    @GsonNullable
    @SerializedName("reward")
    val reward: Income? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivateChatIncome> = PrivateChatIncomeCreator()
    }

    class PrivateChatIncomeCreator : Parcelable.Creator<PrivateChatIncome> {
        override fun createFromParcel(parcel: Parcel): PrivateChatIncome {
            val incomeCount = parcel.readInt()
            val incomeList = ArrayList<Income>(incomeCount)
            // Each entry consumes its own bytes through Income.CREATOR, so entries must be read
            // back in the order they were written.
            repeat(incomeCount) {
                incomeList.add(Income.CREATOR.createFromParcel(parcel))
            }
            val round = parcel.readInt()
            // A zero marker means no reward bytes follow, and reward stays null.
            val hasReward = parcel.readInt() != 0
            val reward = if (hasReward) {
                Income.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return PrivateChatIncome(
                income = incomeList,
                round = round,
                reward = reward
            )
        }

        override fun newArray(size: Int): Array<PrivateChatIncome?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(income.size)
        for (i in income) {
            i.writeToParcel(parcel, flags)
        }
        parcel.writeInt(round)
        // The marker comes before the reward so the reader knows whether to parse one; a null
        // reward adds only a single 0.
        reward.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }
}
