/*
 * Defines the playback contract a video view drives: picking a source by path or URI, setting
 * looping, scaling, volume and autoplay, reacting to window attach and detach, and pausing,
 * stopping or releasing playback.
 */
package com.lanlatix.frame.effect.video.controller

interface VideoPlayer {
    fun setResizeMode(mode: VideoViewResizeMode)
    fun setFile(filePath: String)
    fun setListener(listener: VideoPlayerListener?)
    fun resume()
    fun setUri(uri: String)
    fun setScalingMode(mode: VideoScalingMode)
    fun setLoopCount(count: Int)
    fun setAutoPlay(autoPlay: Boolean)
    fun getPlaybackState(): WeVideoPlayState?
    fun onAttachedToWindow()
    fun onDetachedFromWindow()
    fun release()
    fun pause()
    fun setReleaseMode(mode: VideoReleaseMode)
    fun setShowControllerBar(visible: Boolean, animated: Boolean)
    fun setVolume(volume: Float)
    fun stopPlay()
}
