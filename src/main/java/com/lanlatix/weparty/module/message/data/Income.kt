/*
 * Holds a reward and a round number and writes both to a Parcel as two ints, reward then round,
 * which IncomeCreator reads back in that same order.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Income(
    @SerializedName("reward")
    val reward: Int = 0,
    @SerializedName("round")
    val round: Int = 0
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(reward)
        out.writeInt(round)
    }

    companion object {
        @JvmField val CREATOR = IncomeCreator()
    }
}
