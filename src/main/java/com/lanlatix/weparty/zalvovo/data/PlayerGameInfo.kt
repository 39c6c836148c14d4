package com.lanlatix.weparty.zalvovo.data

import com.google.gson.annotations.SerializedName

/** The game the current player is in (ZalvoVoApi.getPlayingGameInfo). */
data class PlayerGameInfo(
    @SerializedName("gameType")
    val gameType: Int,
    @SerializedName("roomId")
    val roomId: Long,
)
