/*
 * Builds TRTC encoder parameters from a VideoEncodeConfig, mapping its resolution label to a TRTC
 * constant and copying frame rate and bitrates unchanged.
 */
package app.media.trtc

import app.video.encodeconfig.VideoEncodeConfig
import com.tencent.trtc.TRTCCloudDef

fun VideoEncodeConfig.toTrtcVideoEncParam(): TRTCCloudDef.TRTCVideoEncParam {
    // Unrecognised labels, such as "720p", fall back to 640x480, the same result as "480p".
    val videoResolution = when (getVideoResolution()) {
        "540p" -> TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540
        "480p" -> TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480
        "360p" -> TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360
        "240p" -> TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240
        else -> TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480
    }
    return TRTCCloudDef.TRTCVideoEncParam().apply {
        enableAdjustRes = true
        this.videoResolution = videoResolution
        this.videoFps = this@toTrtcVideoEncParam.getVideoFps()
        this.minVideoBitrate = this@toTrtcVideoEncParam.getMinVideoBitrate()
        this.videoBitrate = this@toTrtcVideoEncParam.getVideoBitrate()
        // Portrait mode swaps the listed sizes, so 960x540 encodes as 540 wide by 960 tall.
        this.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
    }
}
