package com.lanlatix.weparty.zalvovo.data

import com.google.gson.annotations.SerializedName

/** The config a started game runs with (ZalvoVoApi.startGame's answer, StartGameData.gameConfig). */
data class GameConfigInfo(
    @SerializedName("gameType")
    val gameType: Int,
)
