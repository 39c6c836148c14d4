/*
 * Describes a view-based effect player: attaching to and removing from a parent ViewGroup,
 * visibility, muting, and main-thread play, pause and stop control.
 */
package com.lanlatix.frame.effect.view

import android.view.ViewGroup
import androidx.annotation.MainThread
import app.effect.dynamic.BaseEffectView
import app.game.callback.PlayCallback

interface EffectPlayer {

    fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams)

    fun removeFromParent(parent: ViewGroup)

    fun setVisibility(visible: Boolean)

    fun isVisibility(): Boolean

    /**
     * Defaults to doing nothing, as pause does, so players only override what they support.
     */
    fun setMute(mute: Boolean) {}

    @MainThread
    fun pause() {}

    @MainThread
    fun stop()

    /** Pauses by stopping the playback (players whose pause() keeps playing). */
    @MainThread
    fun pauseWithStopPlaying() {
        stop()
    }

    @MainThread
    fun play(entity: BaseEffectView<out EffectPlayer>? = null, callback: PlayCallback? = null)
}
