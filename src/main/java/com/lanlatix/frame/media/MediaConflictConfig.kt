package com.lanlatix.frame.media

/**
 * 媒体资源冲突配置
 */
data class MediaConflictConfig(
    val mediaInfo: MediaInfo,
    val sameTypeConflict: Boolean
)
