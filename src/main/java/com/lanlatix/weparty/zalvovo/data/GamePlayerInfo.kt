package com.lanlatix.weparty.zalvovo.data

import com.google.gson.annotations.SerializedName

/** A player of a Cocos game (StartGameData.gamePlayers, PlayerMapData.players keyed by its uid). */
data class GamePlayerInfo(
    @SerializedName("uid")
    val uid: Long,
)
