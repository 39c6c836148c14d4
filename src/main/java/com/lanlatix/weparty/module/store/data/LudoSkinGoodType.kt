package com.lanlatix.weparty.module.store.data

/**
 * Carries no numeric code, unlike the other store enums.
 */
enum class LudoSkinGoodType {
    LUDO_DICE, // 骰子
    LUDO_CHESS, // 棋子
    LUDO_THEME, // 主题
}
