/*
 * Declares the contract for a real-time media session: joining and leaving a channel, renewing its
 * token, reading the current session id and checking whether the mic is available.
 */
package com.lanlatix.frame.media

import com.lanlatix.frame.base.Result2

interface RtcMediaService {

    fun getEngine(): MediaConflictConfig

    suspend fun joinChannel(joinParam: MediaInfo, rtcConfig: MediaInfo): Result2<Any>

    suspend fun leaveChannel(): Result2<Any>

    suspend fun renewToken(): Result2<Any>

    /**
     * 当前会话id，没有会话时为 null
     */
    fun getSessionId(): Long?

    suspend fun checkMicAvailable(): Boolean
}
