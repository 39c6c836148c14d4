/*
 * Names five seat layout variants as plain constants with no data.
 */
package com.lanlatix.weparty.module.room.data

/**
 * 座位模板
 */
enum class MicSeatsTemplate {
    Default,

    TeamPK,
    Columns5,

    VideoLiveRoom,
    YoutubeVideoRoom,
}
