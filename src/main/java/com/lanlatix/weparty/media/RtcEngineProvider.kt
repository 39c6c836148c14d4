/*
 * Builds RTC engines for the session layer. createChannel maps each RtcType to a TRTC or Agora
 * engine configured with the app context and the RTC log path, or returns null for Volc and Zego.
 * Tokens are fetched through RoomModule.
 */
package com.lanlatix.weparty.media

import app.media.agora.AgoraRtcEngine
import android.content.Context
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.storage.file.rtcLogPath
import com.lanlatix.weparty.WepartyConstants
import com.lanlatix.weparty.module.room.RoomModule
import app.video.encodeconfig.VideoEncodeConfig
import encoder.VideoEncodeConfigProvider
import app.rtc.RtcSession
import app.rtc2.RtcConfig
import app.rtc2.RtcEngineApi
import app.rtc2.RtcEventListener
import app.media.trtc.TrtcRtcEngine

object RtcEngineProvider : RtcSession {

    /**
     * Always false here, since this object keeps no joined state of its own.
     */
    override val isJoined: Boolean
        get() = false

    override val videoEncodeConfig: VideoEncodeConfig
        get() = VideoEncodeConfigProvider.getConfig()

    private val context: Context
        get() = AppUtil.getAppContext()

    override fun createChannel(rtcType: RtcType, callback: RtcEventListener): RtcEngineApi? {
        // The when has no else branch, so adding a RtcType value requires a new case here.
        return when (rtcType) {
            RtcType.VOLC_RTC -> null
            RtcType.ZEGO_RTC -> null
            RtcType.T_RTC -> {
                // The app id depends on AppBase.isProdEnv and is passed as a string.
                TrtcRtcEngine(
                    RtcConfig(
                        appId = (if (AppBase.isProdEnv) WepartyConstants.primaryCode else WepartyConstants.secondaryCode).toString(),
                        context = context,
                        logPath = rtcLogPath.value
                    ),
                    callback
                )
            }
            RtcType.AGORA_RTC -> {
                AgoraRtcEngine(
                    RtcConfig(
                        appId = if (AppBase.isProdEnv) "YOUR_AGORA_APP_ID" else "YOUR_AGORA_APP_ID",
                        context = context,
                        logPath = rtcLogPath.value
                    ),
                    callback
                )
            }
        }
    }

    /**
     * Delegates to RoomModule, passing the channel id and type unchanged.
     */
    override suspend fun fetchToken(channelId: String, type: RtcType): Result2<String> {
        return RoomModule.fetchRtcToken(channelId, type)
    }
}
