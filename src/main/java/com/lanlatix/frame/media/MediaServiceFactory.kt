package com.lanlatix.frame.media

import app.rtc.RtcSession

/**
 * 创建媒体服务实现
 */
@Synchronized
fun createMediaService(config: RtcSession): MediaEngine {
    // Each call builds a new MediaService. The lock serialises construction only; it gives no
    // shared instance.
    return MediaService(config)
}
