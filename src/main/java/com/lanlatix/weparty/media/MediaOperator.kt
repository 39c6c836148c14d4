/*
 * Defines the session operations a media manager offers: reading and leaving the current session,
 * resolving stream conflicts and reporting the supported RTC types.
 */
package com.lanlatix.weparty.media

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.media.MediaInfo

/**
 * 处理音视频会话
 */
interface MediaOperator {

    /**
     * 获取当前会话id
     */
    fun getSessionId(): Long?

    /**
     * 离开当前会话所在的频道
     */
    suspend fun leaveChannel()

    /**
     * 处理冲突
     */
    suspend fun conflictHandle(mediaInfo: MediaInfo): Result2<Any>

    /**
     * 支持的rtc类型
     */
    fun supportedRtcTypes(): Byte

    companion object
}
