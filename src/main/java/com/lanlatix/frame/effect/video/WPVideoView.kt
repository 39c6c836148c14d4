/*
 * Keeps the last mute choice and the player from the prepared callback, so a mute set before
 * preparation still takes effect.
 */
package com.lanlatix.frame.effect.video

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.VideoView

/**
 * VideoView for plain video effects: it can be muted (applied to its MediaPlayer, also once prepared) and stopped.
 */
class WPVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VideoView(context, attrs) {

    private var mute = false
    private var player: MediaPlayer? = null
    private var preparedListener: MediaPlayer.OnPreparedListener? = null

    init {
        // This listener is registered with super only here. Later calls to setOnPreparedListener
        // just store the caller's listener, which runs after the mute is reapplied.
        super.setOnPreparedListener { mp ->
            player = mp
            setMute(mute)
            preparedListener?.onPrepared(mp)
        }
    }

    override fun setOnPreparedListener(l: MediaPlayer.OnPreparedListener?) {
        preparedListener = l
    }

    fun setMute(mute: Boolean) {
        this.mute = mute
        val volume = if (mute) 0f else 1f
        player?.setVolume(volume, volume)
    }

    fun stopVideo() {
        stopPlayback()
        player = null
    }
}
