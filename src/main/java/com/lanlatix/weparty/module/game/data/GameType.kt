package com.lanlatix.weparty.module.game.data

/** The kind of game a room plays (IGameService.getCurrentGameType). */
enum class GameType
