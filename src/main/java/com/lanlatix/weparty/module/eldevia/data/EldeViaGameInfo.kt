/*
 * Holds one snapshot of a game's state in a room, with each field mapped to a JSON key through
 * Gson's SerializedName. The four fields marked GsonNullable are nullable: the current song,
 * singer, sing result and minimum singing time. The fields are var, so an instance can be changed
 * after it is built. equals and hashCode are written by hand over the same twelve fields, so two
 * equal objects always get the same hash code.
 */
package com.lanlatix.weparty.module.eldevia.data

import song.SongInfo

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class EldeViaGameInfo (
    @SerializedName(value = "roomId")
    var roomId: Long,
    @SerializedName(value = "gameId")
    var gameId: String,
    @SerializedName(value = "gameState")
    var gameState: Int,
    @SerializedName(value = "currentStateStartTs")
    var currentStateStartTs: Long,
    @SerializedName(value = "currentStateDuration")
    var currentStateDuration: Long,
    @SerializedName(value = "songIds")
    var songIds: List<Long>,
    @SerializedName(value = "totalRound")
    var totalRound: Int,
    @SerializedName(value = "currentRound")
    var currentRound: Int,
    @GsonNullable
    @SerializedName(value = "currentSongInfo")
    var currentSongInfo: SongInfo?,
    @GsonNullable
    @SerializedName(value = "currentSingerId")
    var currentSingerId: Long?,
    @GsonNullable
    @SerializedName(value = "currentSingerSingResult")
    var currentSingerSingResult:Int?,
    @GsonNullable
    @SerializedName(value = "minimumSingingTime")
    var minimumSingingTime: Long?,
) {
    /**
     * Returns true at once when both references are the same object. Otherwise it checks every
     * field in turn and stops at the first mismatch. songIds is compared element by element as a
     * List, and currentSongInfo uses SongInfo's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EldeViaGameInfo) return false
        if (roomId != other.roomId) return false
        if (gameId != other.gameId) return false
        if (gameState != other.gameState) return false
        if (currentStateStartTs != other.currentStateStartTs) return false
        if (currentStateDuration != other.currentStateDuration) return false
        if (songIds != other.songIds) return false
        if (totalRound != other.totalRound) return false
        if (currentRound != other.currentRound) return false
        if (currentSongInfo != other.currentSongInfo) return false
        if (currentSingerId != other.currentSingerId) return false
        if (currentSingerSingResult != other.currentSingerSingResult) return false
        if (minimumSingingTime != other.minimumSingingTime) return false
        return true
    }

    /**
     * Folds each field into the running result by multiplying by 31 and adding the field's hash.
     * Int fields add their plain value, and a null optional field adds 0. For example, a roomId of
     * 1 hashes to 1, so the next step starts from 31 plus gameId's hash.
     */
    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + gameId.hashCode()
        result = 31 * result + gameState
        result = 31 * result + currentStateStartTs.hashCode()
        result = 31 * result + currentStateDuration.hashCode()
        result = 31 * result + songIds.hashCode()
        result = 31 * result + totalRound
        result = 31 * result + currentRound
        result = 31 * result + (currentSongInfo?.hashCode() ?: 0)
        result = 31 * result + (currentSingerId?.hashCode() ?: 0)
        result = 31 * result + (currentSingerSingResult?.hashCode() ?: 0)
        result = 31 * result + (minimumSingingTime?.hashCode() ?: 0)
        return result
    }

    companion object {

    }
}
