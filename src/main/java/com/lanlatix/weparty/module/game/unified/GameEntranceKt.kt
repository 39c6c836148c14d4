/*
 * Turns a DecorType or GameEntranceType into a newly built GameEntrance, or null when no game
 * matches. createGameForDecor calls getEntranceType, which resolves the decor type through
 * AppGameType. It then passes the result to createGameForEntrance, which checks the type against
 * AppGameType before choosing a concrete entrance class.
 */
package com.lanlatix.weparty.module.game.unified

import app.game.entrance.DragonTigerFightEntrance
import app.game.entrance.GameEntrance
import app.game.entrance.GiftLotteryWheelEntrance
import app.game.entrance.GreedyBoxEntrance
import app.game.entrance.GreedyCatEntrance
import app.game.entrance.GreedyPersonalEntrance
import app.game.entrance.GreedyProEntrance
import app.game.entrance.JackpotEntrance
import app.game.entrance.JackpotSlotEntrance
import app.game.entrance.LuckyFruitEntrance
import app.game.entrance.LuckyProEntrance
import app.game.entrance.RocketCrushEntrance
import app.game.entrance.RussianRouletteEntrance
import app.game.entrance.TeenPattiEntrance
import app.game.entrance.TexasCowboyEntrance
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/**
 * 根据装扮类型创建游戏入口
 */
fun createGameForDecor(type: DecorType, isInRoomCardShowEvent: Boolean = true): GameEntrance? {
    // Null comes back when the decor type has no AppGameType or that game has no entrance type, so
    // no entrance is built.
    val entranceType = getEntranceType(type) ?: return null
    return createGameForEntrance(entranceType, isInRoomCardShowEvent)
}

/**
 * 获取装扮类型对应的游戏入口类型
 */
fun getEntranceType(type: DecorType): GameEntranceType? {
    val gameType = AppGameType.fromDecorType(type)
    return gameType?.entranceType
}

/**
 * 根据入口类型创建游戏入口
 */
fun createGameForEntrance(type: GameEntranceType, isInRoomCardShowEvent: Boolean = true): GameEntrance? {
    // The looked-up game is not used after this line; it only acts as a gate, so an entrance type
    // unknown to AppGameType returns null even if a branch below could build it.
    val gameType = AppGameType.fromEntranceType(type) ?: return null
    return when (type) {
        GameEntranceType.LUCKY_FRUIT -> LuckyFruitEntrance()
        GameEntranceType.LUCKY_PRO -> LuckyProEntrance()
        GameEntranceType.GREEDY_PRO -> GreedyProEntrance()
        GameEntranceType.JACKPOT -> JackpotEntrance()
        GameEntranceType.JACKPOT_SLOT -> JackpotSlotEntrance()
        GameEntranceType.GREEDY_BOX -> GreedyBoxEntrance()
        GameEntranceType.TEEN_PATTI -> TeenPattiEntrance()
        GameEntranceType.RUSSIAN_ROULETTE -> RussianRouletteEntrance()
        GameEntranceType.TEXAS_COWBOY -> TexasCowboyEntrance()
        GameEntranceType.DRAGON_TIGER_FIGHT -> DragonTigerFightEntrance()
        // Only this entrance gets isInRoomCardShowEvent; every other branch ignores the flag.
        GameEntranceType.GREEDY_PERSONAL -> GreedyPersonalEntrance(isInRoomCardShowEvent)
        GameEntranceType.ROCKET_CRUSH -> RocketCrushEntrance()
        GameEntranceType.GREEDY_CAT -> GreedyCatEntrance()
        GameEntranceType.GIFT_LOTTERY_WHEEL -> GiftLotteryWheelEntrance()
        else -> null
    }
}
