/*
 * Maps music entry points to integer codes; getEntranceBy turns a code back into its constant.
 */
package com.lanlatix.weparty.module.music.data

enum class MusicEntrance(val entrance: Int) {

    /**
     * 聊天窗口更多功能
     */
    CHAT_MORE_FUNCTION(0),

    /**
     * 俱乐部音乐组件
     */
    CLUB_MUSIC_COMP(1);

    companion object {
        @JvmStatic
        fun getEntranceBy(entrance: Int): MusicEntrance? {
            // An unknown code, such as 2, gives null.
            return MusicEntrance.entries.find { it.entrance == entrance }
        }
    }
}
