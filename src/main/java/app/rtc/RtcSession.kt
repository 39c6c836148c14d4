/*
 * Describes an RTC session: join state, suspending token fetch per channel, engine creation that
 * may return null, and optional video encoding settings.
 */
package app.rtc

import app.rtc2.RtcEngineApi
import app.rtc2.RtcEventListener
import app.video.encodeconfig.VideoEncodeConfig
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.media.data.RtcType

interface RtcSession {

    val isJoined: Boolean

    suspend fun fetchToken(channelId: String, rtcType: RtcType): Result2<String>

    fun createChannel(rtcType: RtcType, listener: RtcEventListener): RtcEngineApi?

    val videoEncodeConfig:VideoEncodeConfig?
}
