package com.lanlatix.frame.media

/**
 * 媒体信息类
 */
data class MediaInfo(
    val mediaType: Int,
    val mediaName: String
)
