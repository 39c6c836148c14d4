package com.lanlatix.frame.effect.video.controller

interface VideoPlayer {
    fun setResizeMode2(mode: VideoViewResizeMode)
    fun setFile2(filePath: String)
    fun setListener2(listener: VideoPlayerListener?)
    fun resume()
    fun setUri2(uri: String)
    fun setScalingMode(mode: VideoScalingMode)
    /**
     * In VideoPlayerImpl a negative count loops without end, and a non-negative count stops after
     * that many plays.
     */
    fun setLoopCount2(count: Int)
    fun setAutoPlay2(autoPlay: Boolean)
    /**
     * This is null until the first player event has arrived.
     */
    fun getPlaybackState(): WeVideoPlayState?
    fun onAttachedToWindow()
    fun onDetachedFromWindow()
    fun release()
    fun pause()
    fun setReleaseMode2(mode: VideoReleaseMode)
    fun setShowControllerBar(visible: Boolean, animated: Boolean)
    fun setVolume(volume: Float)
    fun stopPlay()
}
