package com.lanlatix.weparty.module.game.data

/** Server push: the room owner's rebate from a roulette game (RouletteRepository). */
class RouletteRoomOwnerRebateNotify
