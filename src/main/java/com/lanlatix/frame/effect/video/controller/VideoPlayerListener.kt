/*
 * Playback callbacks with empty defaults, so implementers override only the events they need.
 */
package com.lanlatix.frame.effect.video.controller

interface VideoPlayerListener {
    fun onPlayStateChanged(state: WeVideoPlayState) {}
    fun onPlayingChanged(playing: Boolean) {}
    fun onError(error: String) {}
    fun onReady() {}
}
