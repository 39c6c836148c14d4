/*
 * Lists the places a lucky game can be opened from, each with the string sent for it, and maps
 * such a string back to its constant.
 */
package com.lanlatix.weparty.url

enum class LuckyGameSource(val source: String) {
    Room("in_room"),
    Room_Banner("in_room_banner"),

    IN_ROOM_HEADLINE("in_room_headline"),             // 房间内大屏幕广播点击

    OUT_ROOM_IM("out_room_im"),                 // 消息 -- 游戏充值提醒
    OUT_ROOM_ME("out_room_me"),                  // 房间外用户资料页
    OUT_ROOM_HEADLINE("out_room_headline"),             // 房间外大屏幕广播点击

    GAME_CENTER("game_center"),//游戏中心进去

    NEW_USER_REWARD_GUIDE("new_user_reward_guide"),
    ;

    companion object {
        /**
         * Scans the constants in order and compares source strings case-sensitively, returning the
         * first match. Any unknown value falls back to Room, including an empty string or a
         * constant name: "GAME_CENTER" does not equal "game_center", so it yields Room.
         */
        fun fromSource(value: String): LuckyGameSource {
            LuckyGameSource.values().forEach {
                if (it.source == value) {
                    return it
                }
            }

            return Room
        }
    }
}
