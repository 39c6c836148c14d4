/*
 * Maps integer scene codes to the scenes in which an emotion is sent.
 */
package com.lanlatix.weparty.module.room.data

enum class SendEmotionScene(val scene: Int) {

    UNKNOWN(-1),

    MIC(0),

    ROOM_CHAT(1),

    COCOS_GAME(2),

    SESSION_DETAIL(3),

    GAME_PRANK(7);

    companion object {

        fun findByScene(scene: Int): SendEmotionScene {
            // This is a linear search, and an unmatched code such as 4 returns UNKNOWN rather than
            // null.
            return entries.find { it.scene == scene } ?: UNKNOWN
        }
    }
}
