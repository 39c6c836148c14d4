/*
 * Defines the two room types with their numeric codes, CHAT at 0 and MIC_GRAB at 2, and derives a
 * room type from a room mic mode.
 */
package com.lanlatix.weparty.module.room.sdk.data

import com.lanlatix.weparty.module.room.data.RoomMicMode

enum class RoomType(val type: Int) {
    CHAT(0),
    MIC_GRAB(2),
    ;

    companion object {

        /**
         * 根据麦上模式 RoomMicMode 判断实际的RoomType，其他模式返回 default
         */
        @JvmStatic
        fun getRoomTypeBy(mode: RoomMicMode, default: RoomType = CHAT): RoomType = when (mode) {
            // The normal and YouTube video modes both give CHAT.
            RoomMicMode.ROOM_MIC_NORMAL -> CHAT
            RoomMicMode.ROOM_MIC_YOUTUBE_VIDEO_ROOM -> CHAT
            RoomMicMode.ROOM_MIC_MIC_GRAB_ROOM -> MIC_GRAB
            else -> {
                // Every mode not listed gets the caller's default, which is CHAT unless one is
                // passed.
                default
            }
        }
    }
}
