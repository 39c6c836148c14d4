/*
 * Logs a token request, then passes the given token to the engine unless the channel is stale.
 */
package com.lanlatix.frame.media

import app.rtc2.RtcChannelInfo

internal suspend fun renewTokenOnRequest(service: MediaService, channelInfo: RtcChannelInfo, token: String) {
    logTokenEvent(service, " onRequestToken, renewToken", channelInfo, true)
    if (isChannelStale(service, channelInfo)) return
    rtcEngineOf(service)?.renewToken(token)
}
