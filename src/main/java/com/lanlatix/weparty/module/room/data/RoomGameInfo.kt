/*
 * Holds one room game's details, parsed from JSON by Gson and passed between Android components as
 * a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order, with the reward list written as a count followed by each entry. Any new field must take
 * the same slot on both sides.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.zalvovo.data.GameRewardData
import com.google.gson.annotations.SerializedName

/**
 * Property names do not always match the JSON keys: "gameType" fills game, "gameRoomType" fills
 * gameType and "magicMode" fills gameMagicMode.
 */
data class RoomGameInfo(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("gameType")
    val game: Int,
    @SerializedName("gameRoomType")
    val gameType: Int,
    @SerializedName("gameMode")
    val gameMode: Int,
    @SerializedName("magicMode")
    val gameMagicMode: Int,
    @SerializedName("gameState")
    val gameState: Int,
    @SerializedName("startTime")
    val startTime: Long,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("gameFee")
    val gameFee: Int,
    @SerializedName("gameRewardInfoList")
    val gameRewardInfoList: List<GameRewardData>,
    @SerializedName("maxPlayerCount")
    val maxPlayerCount: Int,
    @SerializedName("gameMeta")
    val gameMeta: String,
    @SerializedName("channel")
    val channel: Long,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomGameInfo> {
            override fun createFromParcel(parcel: Parcel): RoomGameInfo {
                return RoomGameInfo(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    ArrayList<GameRewardData>().apply {
                        // The count written by writeToParcel says how many reward entries follow.
                        // With 0 the list comes back empty and reading moves straight on to
                        // maxPlayerCount.
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(GameRewardData.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<RoomGameInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * True only when gameState is 1; 0 and any unrecognized code return false.
     */
    fun isGaming() = gameState == RoomGameState.GAMING.state

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameId)
        parcel.writeInt(game)
        parcel.writeInt(gameType)
        parcel.writeInt(gameMode)
        parcel.writeInt(gameMagicMode)
        parcel.writeInt(gameState)
        parcel.writeLong(startTime)
        parcel.writeLong(roomId)
        parcel.writeInt(gameFee)
        parcel.writeInt(gameRewardInfoList.size)
        gameRewardInfoList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(maxPlayerCount)
        parcel.writeString(gameMeta)
        parcel.writeLong(channel)
    }

    override fun describeContents(): Int {
        return 0
    }
}
