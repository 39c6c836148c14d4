package com.lanlatix.weparty.module.game.data

/** Server push: a roulette game's winner (RouletteRepository, RouletteGameInfo). */
class RouletteWinnerResultNotify
