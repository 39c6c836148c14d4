/*
 * Names five reasons for video mute changes; entries carry no data.
 */
package com.lanlatix.weparty.module.room.data

enum class VideoMuteReason {
    USER_START_PREVIEW,
    USER_END_PREVIEW,
    USER_MIC_OFF,
    ON_BACKGROUND,
    ON_FOREGROUND
}
