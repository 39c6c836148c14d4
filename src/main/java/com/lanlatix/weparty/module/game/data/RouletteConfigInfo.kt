package com.lanlatix.weparty.module.game.data

/** The server's roulette settings carried in RouletteGameInfo.configInfo. */
class RouletteConfigInfo
