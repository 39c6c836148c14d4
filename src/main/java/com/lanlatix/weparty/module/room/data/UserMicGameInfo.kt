/*
 * Holds one user's mic-seat game state, read from JSON by Gson and passed between Android
 * components as a Parcelable. The five constructor properties hold the serialized data.
 * gameExtraInfo and rank are set after construction, so areSame and clone ignore them, and a clone
 * starts with both null.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserMicGameInfo(
    @SerializedName("gameMicMode")
    val gameMicMode: Int? = null,
    @SerializedName("gameId")
    val gameId: String? = null,
    @SerializedName("gameUid")
    val gameUid: Long? = null,
    @SerializedName("userGameStatus")
    val userGameStatus: Int? = null,
    @SerializedName("micGameInfo")
    val micGameInfoStr: String? = null,
) : Parcelable {
    var gameExtraInfo: UserMicGameInfoExtra? = null

    var rank: Long? = null

    /**
     * Reads 0 when gameExtraInfo is null or its health is null.
     */
    val health: Int
        get() = gameExtraInfo?.health ?: 0

    /**
     * 判断是否是同一个
     */
    fun areSame(other: UserMicGameInfo): Boolean {
        // Compares only the constructor fields, so two objects that differ only in gameExtraInfo
        // or rank still count as the same.
        return this.gameMicMode == other.gameMicMode &&
                this.gameId == other.gameId &&
                this.gameUid == other.gameUid &&
                this.userGameStatus == other.userGameStatus &&
                this.micGameInfoStr == other.micGameInfoStr
    }

    /**
     * 克隆一个对象
     */
    fun clone(): UserMicGameInfo {
        return UserMicGameInfo(
            gameMicMode = gameMicMode,
            gameId = gameId,
            gameUid = gameUid,
            userGameStatus = userGameStatus,
            micGameInfoStr = micGameInfoStr,
        )
    }

    /**
     * 是否准备完成
     */
    fun isPrepared(): Boolean {
        // Null or any status other than PREPARED (1) gives false.
        return userGameStatus != null && userGameStatus == UserMicGameStatus.USER_MIC_GAME_PREPARED.status
    }
}
