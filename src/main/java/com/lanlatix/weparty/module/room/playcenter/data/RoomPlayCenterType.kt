/*
 * Enumerates the entries the room play center can offer, from store, backpack and red packets to
 * the games. The entries are plain constants with no data or behaviour, so their names and
 * ordinals follow the declaration order.
 */
package com.lanlatix.weparty.module.room.playcenter.data

enum class RoomPlayCenterType {
    STORE,
    BACKPACK,
    RED_PACKET,
    ROULETTE,
    PK,
    MIC_PK,
    MUSIC,
    GLOBAL_ROOM_BROADCAST,
    BEAUTY_SETTING,
    CLEAR_SCREEN,
    HELP_LIST,
    LUCK_NUMBER,//幸运数字
    HOST_LOTTERY,//房主抽奖
    ROOM_SETTINGS, // 房间设置
    GREEDY_PERSONAL,
    LUCKY_FRUIT,//幸运水果
    GREEDY_PRO,
    JACKPOT,
    TEEN_PATTI,
    PYRAMID_SLOTS,
    LUCKY_PRO,
    JACKPOT_SLOT,
    GREEDY_BOX,
    TEXAS_COWBOY,
    DRAGON_TIGER_FIGHT,//龙虎斗
    RUSSIAN_TURNTABLE,//俄罗斯转盘
    MINI_SLOT,//迷你Slot游戏
    ROCKET_CRUSH,
    GREEDY_CAT,
    GIFT_LOTTERY_WHEEL,
    LUDO, // Ludo
    LUDO_TEAM,
    CARROM, // Carrom
    UNO, // Uno


}
