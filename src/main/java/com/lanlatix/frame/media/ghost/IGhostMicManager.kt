package com.lanlatix.frame.media.ghost

import app.rtc2.RtcChannelInfo

/**
 * Finds "ghost" mics: users whose audio is heard in the channel while the business side has
 * them off the mic; the media service mutes them and restores them when they are seated again.
 */
interface IGhostMicManager {
    fun updateBusinessMicUsers(newMicUsers: Set<Long>)

    fun onUserAudioAvailable(uid: Long, available: Boolean)

    fun startDetection(channelInfo: RtcChannelInfo)

    fun stopDetection()

    suspend fun clear()
}
