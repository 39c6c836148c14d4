package encoder

import app.video.encodeconfig.VideoEncodeConfig

/**
 * The video encoder settings the RTC engines apply to local video. Nothing in the app hands in
 * server settings, so every field keeps its default and the engines fall back to 640 x 480.
 */
object VideoEncodeConfigProvider {
    private val config = VideoEncodeConfig()

    fun getConfig(): VideoEncodeConfig = config
}
