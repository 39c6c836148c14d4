/*
 * Carries one rank and its reward amount, read from JSON by the SerializedName keys and passed
 * between components as a Parcelable written by hand.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One ranked reward of a room game (RoomGameInfo.gameRewardInfoList). */
data class GameRewardData(
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("reward")
    val reward: Long
) : Parcelable {

    /**
     * Writes rank then reward; createFromParcel reads them back in that same order, so both sides
     * must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rank)
        parcel.writeLong(reward)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GameRewardData> {
            override fun createFromParcel(parcel: Parcel) = GameRewardData(parcel.readInt(), parcel.readLong())

            override fun newArray(size: Int): Array<GameRewardData?> = arrayOfNulls(size)
        }
    }
}
