/*
 * Coordinates the room and call media streams behind the MediaOperator interface. Session queries,
 * leaving and refreshing act on the first provider in list order whose config has a session id.
 * conflictHandle finds the engine that passes the mic check, has the provider for the requested
 * media type join, and then renews the old engine's token.
 */
package com.lanlatix.weparty.media

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.media.MediaConfigProvider
import com.lanlatix.frame.media.MediaInfo
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.weparty.module.call.CallModule
import com.lanlatix.weparty.module.room.RoomModule
import app.im.log.Logger

/**
 * 管理多路流
 *
 * 当多路流发生冲突时，由目标流加入频道，再刷新原有流的 token。
 */
class MediaManager : MediaOperator {

    /**
     * Order matters: every firstOrNull lookup checks RoomModule before CallModule.
     */
    private val operators = arrayListOf<MediaConfigProvider>(RoomModule, CallModule)

    override fun getSessionId(): Long? {
        return operators.firstOrNull { it.getConfig()?.getSessionId() != null }?.getConfig()?.getSessionId()
    }

    override suspend fun leaveChannel() {
        operators.firstOrNull { it.getConfig()?.getSessionId() != null }?.getConfig()?.leaveChannel()
    }

    /**
     * When no config passes checkMicAvailable, this returns Success without joining or renewing
     * anything.
     */
    override suspend fun conflictHandle(mediaInfo: MediaInfo): Result2<Any> {
        // 冲突检测
        val engine = operators.firstOrNull { it.getConfig().checkMicAvailable() }?.getConfig()
            ?: return Result2.Success(Any())

        val engineInfo = engine.getEngine()
        // Same media type on an engine without sameTypeConflict needs no handover.
        if (!engineInfo.sameTypeConflict && mediaInfo.mediaType == engineInfo.mediaInfo.mediaType) {
            return Result2.Success(Any())
        }

        // 冲突处理
        val targetEngine =
            operators.firstOrNull { it.getConfig().getEngine().mediaInfo.mediaType == mediaInfo.mediaType }?.getConfig()
                ?: run {
                    val msg = "${mediaInfo.mediaType} miss MediaOperator"
                    Logger.e("tag_media", msg)
                    // error throws IllegalStateException, so a missing provider for the type
                    // propagates as an exception, not a Failure.
                    error(msg)
                }

        // The target joins with both the current and the requested media info. A Failure here is
        // returned before the old engine's token is renewed.
        val joinRet = targetEngine.joinChannel(engineInfo.mediaInfo, mediaInfo)
        if (joinRet is Result2.Failure) return joinRet

        val renewRet = engine.renewToken()
        if (renewRet is Result2.Failure) return renewRet

        return Result2.Success(Any())
    }

    /**
     * Renews the token of the stream that holds the open session.
     */
    suspend fun refreshSession() {
        operators.firstOrNull { it.getConfig()?.getSessionId() != null }?.getConfig()?.renewToken()
    }

    /**
     * A bitwise OR of the two type codes, giving a mask that covers both engines.
     */
    override fun supportedRtcTypes(): Byte {
        return (RtcType.AGORA_RTC.type or RtcType.T_RTC.type).toByte()
    }
}
/**
 * 创建多路流管理。The argument names the interface the manager serves (App passes MediaOperator).
 */
fun createMediaManager(@Suppress("UNUSED_PARAMETER") operator: MediaOperator.Companion): MediaManager {
    return MediaManager()
}
