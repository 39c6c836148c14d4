/*
 * Logs an expiring-privilege event, then renews the engine token unless the event's channel is
 * stale.
 */
package com.lanlatix.frame.media

import app.rtc2.RtcChannelInfo

internal suspend fun renewTokenOnPrivilegeWillExpire(service: MediaService, channelInfo: RtcChannelInfo, newToken: String) {
    logTokenEvent(service, " onTokenPrivilegeWillExpire", channelInfo, true)
    if (isChannelStale(service, channelInfo)) return
    rtcEngineOf(service)?.renewToken(newToken)
}
