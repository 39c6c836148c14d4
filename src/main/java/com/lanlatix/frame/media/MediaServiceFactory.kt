/*
 * Builds an IMediaService from an RtcSession, returning a new MediaService per synchronized call.
 */
package com.lanlatix.frame.media

import app.rtc.RtcSession

object MediaServiceFactory {
    /**
     * 创建媒体服务实现
     */
    @Synchronized
    fun create(config: RtcSession): IMediaService {
        return MediaService(config)
    }
}
