/*
 * Enumerates the reasons passed to IMusicService.stopMusic.
 */
package com.lanlatix.weparty.module.music.data

enum class StopMusicReason {
    INITIATIVE,
    RTC_CHANGED,
    ROOM_LEAVED,
}
