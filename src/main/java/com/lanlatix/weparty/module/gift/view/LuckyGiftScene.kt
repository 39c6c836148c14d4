/*
 * Enumerates three scenes: ROOM, CHAT and GROUP_CHAT.
 */
package com.lanlatix.weparty.module.gift.view

enum class LuckyGiftScene {
    ROOM,
    CHAT,
    GROUP_CHAT
}
