package com.lanlatix.frame.media

import com.lanlatix.frame.base.Result2

interface RtcMediaService {

    fun getEngine(): MediaConflictConfig

    suspend fun joinChannel(joinParam: MediaInfo, rtcConfig: MediaInfo): Result2<Any>

    suspend fun leaveChannel(): Result2<Any>

    suspend fun renewToken(): Result2<Any>

    /**
     * May return null, so callers need a fallback before using the value.
     */
    fun getServerTime(): Long?

    suspend fun checkMicAvailable(): Boolean
}
