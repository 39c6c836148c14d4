/*
 * Adapts WeVideoView to the EffectAnimViewHelper interface for video files. createView builds a
 * view in Fill resize mode with no controller bar and keeps it only weakly. setFile installs the
 * state listener and passes the path on. applyConfig pushes autoplay, scaling, loop count and
 * volume straight to the view. READY and ENDED states and errors are forwarded to the
 * EffectViewListener, while window attach and detach do nothing.
 */
package com.lanlatix.frame.effect.view.helper

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import app.effect.dynamic.AnimExtraConfig
import app.effect.dynamic.DynamicAnimSource
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.effect.video.WeVideoView
import com.lanlatix.frame.effect.video.controller.VideoPlayerListener
import com.lanlatix.frame.effect.video.controller.VideoScalingMode
import com.lanlatix.frame.effect.video.controller.VideoViewResizeMode
import com.lanlatix.frame.effect.video.controller.WeVideoPlayState
import com.lanlatix.frame.effect.view.EffectViewListener
import java.lang.ref.WeakReference

internal class VideoAnimViewHelper : EffectAnimViewHelper {

    private var callback: EffectViewListener? = null
    /**
     * A weak reference means every view call is a no-op before createView runs or after the view
     * is collected.
     */
    private var videoViewRef: WeakReference<WeVideoView> = WeakReference(null)
    private val videoView: WeVideoView?
        get() = videoViewRef.get()

    private var filePath: String? = null

    /**
     * Only the READY and ENDED states reach the callback, as onPlayStart and onPlayEnd; all other
     * states are dropped.
     */
    private val playListener = object : VideoPlayerListener {
        override fun onPlayingChanged(isPlaying: Boolean) {
            super.onPlayingChanged(isPlaying)
        }

        override fun onPlayStateChanged(state: WeVideoPlayState) {
            if (WeVideoPlayState.READY == state) {
                callback?.onPlayStart()
            } else if (WeVideoPlayState.ENDED == state) {
                callback?.onPlayEnd()
            }
        }

        override fun onError(error: String) {
            callback?.onError(error)
        }

        override fun onReady() {
            super.onReady()
        }
    }

    override fun createView(context: Context): View {
        val videoView = WeVideoView(context)
        videoView.setResizeMode(VideoViewResizeMode.Fill)
        videoView.setShowControllerBar(false)
        videoViewRef = WeakReference(videoView)
        return videoView
    }

    /**
     * Attaching to or detaching from a window neither starts nor stops playback here.
     */
    override fun onAttachedToWindow() = Unit

    override fun onDetachedFromWindow() = Unit

    /**
     * Playback is not stopped. setFile reinstalls the listener that this clears.
     */
    override fun detach() {
        videoView?.let {
            it.setListener(null)
            (it.parent as? ViewGroup)?.removeView(it)
        }
    }

    @OptIn(UnstableApi::class)
    override fun setFile(filePath: String, source: DynamicAnimSource?) {
        AppBase.logger.d("tag_effect_anim_view_mp4", "setFile, filePath:$filePath")
        this.filePath = filePath
        // The listener goes in before the file is handed over, so state changes from loading this
        // file reach the callback.
        videoView?.setListener(playListener)
        videoView?.setFile(filePath)
    }

    override fun show() {
        videoView?.visibility = View.VISIBLE
    }

    /**
     * stop only pauses, while stopPlay fully stops.
     */
    override fun stop() {
        videoView?.pausePlay()
    }

    override fun stopPlay() {
        videoView?.stopPlay()
    }

    override fun startPlay() {
        videoView?.startPlay()
    }

    override fun setMute(mute: Boolean) {
        // Mute maps to volume 0 and unmute to full volume 1.
        videoView?.setVolume(if (mute) 0f else 1f)
    }

    @OptIn(UnstableApi::class)
    override fun applyConfig(config: AnimExtraConfig) {
        videoView?.apply {
            setAutoPlay(config.autoPlay)
            // Unmapped scale types fall back to ScaleToFit; for example, FIT_XY plays as
            // ScaleToFit.
            setVideoScalingMode(config.scaleType.toVideoScalingMode() ?: VideoScalingMode.ScaleToFit)
            // The loop count goes through unchanged, with none of the negative or zero handling
            // that TCAnimViewHelper applies.
            setLoopCount(config.loopCount)
            setVolume(if (config.mute) 0f else 1f)
        }
    }

    override fun setListener(listener: EffectViewListener?) {
        this.callback = listener
    }

    /**
     * Only CENTER_CROP and FIT_CENTER have a video equivalent; every other type yields null.
     */
    private fun ImageView.ScaleType.toVideoScalingMode(): VideoScalingMode? {
        return when (this) {
            ImageView.ScaleType.CENTER_CROP -> VideoScalingMode.ScaleToFitWithCropping
            ImageView.ScaleType.FIT_CENTER -> VideoScalingMode.ScaleToFit
            else -> null
        }
    }
}
