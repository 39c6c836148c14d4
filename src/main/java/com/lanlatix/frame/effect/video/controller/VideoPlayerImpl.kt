/*
 * Drives a TXVodPlayer that renders into the given TXCloudVideoView, creating it lazily in
 * ensurePlayer, which reapplies every stored setting, so setters may be called before any player
 * exists. setUri resets per-source state and starts playback; playerListener turns player events
 * into listener callbacks and counts finished plays to stop after a finite loop count. release
 * tears the player down and marks it released, and onAttachedToWindow replays the last source
 * after such a release when autoplay is on.
 */
package com.lanlatix.frame.effect.video.controller

import android.content.Context
import android.os.Bundle
import com.lanlatix.frame.base.AppBase
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class VideoPlayerImpl(
    private val context: Context,
    private val playerView: TXCloudVideoView
) : VideoPlayer {
    private var uri: String? = null
    /**
     * Set from the old uri inside setUri; it decides whether the view is hidden and what stopPlay
     * is passed.
     */
    private var hadPreviousUri: Boolean = false
    private var ready = false
    private var listener: VideoPlayerListener? = null
    private var player: TXVodPlayer? = null
    /**
     * Raw code of the most recent player event; it stays null until the first event arrives.
     */
    private var lastPlayEvent: Int? = null
    /**
     * Number of plays finished for the current source, reset by setUri, setLoopCount and release.
     */
    private var playlistIndex = 0
    /**
     * Starts false, so a first attach never replays; ensurePlayer clears it again.
     */
    private var released: Boolean = false
    private var autoPlay: Boolean = true
    private var loopCount: Int = -1
    private var volume: Float = 1.0f
    private var scalingMode = VideoScalingMode.ScaleToFitWithCropping
    private var releaseMode = VideoReleaseMode.AUTO_RELEASE_ON_DETACH

    private val playerListener = object : ITXVodPlayListener {
        override fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?) {
            // This runs before the duplicate check below, so the listener sees every event,
            // repeated PREPARED events included.
            listener?.onPlayStateChanged(event.convertPlayState())
            lastPlayEvent = event
            when (event) {
                TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                    // PREPARED can repeat. The ready flag, reset in setUri and release, keeps
                    // onReady to one call per source.
                    if (ready) return
                    ready = true
                    listener?.onReady()
                    // This undoes the hiding in setUri and release once the first frame can
                    // render.
                    playerView.alpha = 1.0f
                }

                TXLiveConstants.PLAY_EVT_PLAY_END -> {
                    // A negative loop count is handled by the player's own looping
                    if (loopCount >= 0) {
                        // Example with loopCount 3: the first two ends raise the index to 1 and
                        // then 2 and seek back to 0, and the third end finds 2 not below 2 and
                        // stops, giving three plays; a count of 0 or 1 stops at the first end.
                        if (playlistIndex < loopCount - 1) {
                            playlistIndex++
                            player?.seek(0)
                        } else {
                            player?.stopPlay(true)
                        }
                    }
                }

                else -> {
                    // Negative event codes count as errors and are reported as their decimal text.
                    if (event < 0) {
                        listener?.onError(event.toString())
                    }
                }
            }
        }

        override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {
        }

    }

    override fun setResizeMode(mode: VideoViewResizeMode) {
    }

    /**
     * The path reaches startVodPlay unchanged through setUri.
     */
    override fun setFile(filePath: String) {
        AppBase.instance.logger.d(TAG, "setFile:$filePath")
        setUri(filePath)
    }

    override fun setListener(listener: VideoPlayerListener?) {
        this.listener = listener
    }

    override fun resume() {
        // Without a source there is nothing to resume, even if a player exists.
        if (uri.isNullOrEmpty()) return
        player?.resume()
    }

    override fun setUri(uri: String) {
        AppBase.instance.logger.d(TAG, "setUri:$uri")
        // This has to read the old value before it is overwritten on the next line.
        hadPreviousUri = !this.uri.isNullOrEmpty()
        this.uri = uri
        ready = false
        playlistIndex = 0
        // Only a first source hides the view; switching sources keeps whatever alpha the view has.
        if (!hadPreviousUri) {
            playerView.alpha = 0.0f
        }

        val player = ensurePlayer()
        // Passes true only when no earlier source was set.
        player.stopPlay(!hadPreviousUri)
        player.startVodPlay(uri)
    }

    override fun setScalingMode(mode: VideoScalingMode) {
        // Stored so that ensurePlayer applies it to a player created later.
        scalingMode = mode
        player?.setRenderMode(
            when (mode) {
                VideoScalingMode.ScaleToFit -> TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
                VideoScalingMode.ScaleToFitWithCropping -> TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN
            }
        )
    }

    override fun setLoopCount(count: Int) {
        loopCount = count
        // A new count restarts the play counter for the current source.
        playlistIndex = 0
        player?.setLoop(count < 0)
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        player?.setAutoPlay(autoPlay)
    }

    override fun getPlaybackState(): WeVideoPlayState? {
        // Null before any event; codes the mapping does not know give UNKNOW.
        return lastPlayEvent?.convertPlayState()
    }

    override fun onAttachedToWindow() {
        AppBase.instance.logger.d(TAG, "onAttachedToWindow, lastUri:$uri, autoPlay:$autoPlay")
        // Replays only after release has run; a view merely detached in manual mode keeps its
        // player and is not reloaded here.
        if (autoPlay && !uri.isNullOrEmpty() && released) {
            setUri(uri!!)
        }
    }

    override fun onDetachedFromWindow() {
        AppBase.instance.logger.d(TAG, "onDetachedFromWindow, releaseMode: $releaseMode")
        // Manual mode only pauses and keeps the player for a later resume; any other mode leaves
        // playback untouched.
        when (releaseMode) {
            VideoReleaseMode.AUTO_RELEASE_ON_DETACH -> release()
            VideoReleaseMode.MANUAL_RELEASE -> player?.pause()
            else -> {}
        }
    }

    override fun release() {
        AppBase.instance.logger.d(TAG, "release")
        // Makes repeated calls, such as a detach after an explicit release, do nothing.
        if (released) {
            AppBase.instance.logger.d(TAG, "Already released, skipping")
            return
        }

        player?.let {
            try {
                // Detaching the listener first keeps events raised while stopping from reaching
                // playerListener.
                it.setVodListener(null)
                it.stopPlay(true)
                playerView.onDestroy()
                AppBase.instance.logger.d(TAG, "player released successfully")
            } catch (e: Exception) {
                AppBase.instance.logger.error(TAG, "Failed to release player", e)
            }
        }

        // The reset still runs if stopping threw, so the next setUri builds a new player.
        released = true
        player = null
        playerView.alpha = 0.0f
        ready = false
        playlistIndex = 0
    }

    /**
     * Declared on Int? so that a null event also maps to UNKNOW.
     */
    private fun Int?.convertPlayState(): WeVideoPlayState {
        return when (this) {
            TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> WeVideoPlayState.READY
            TXLiveConstants.PLAY_EVT_PLAY_LOADING -> WeVideoPlayState.BUFFERING
            TXLiveConstants.PLAY_EVT_PLAY_END -> WeVideoPlayState.ENDED
            else -> WeVideoPlayState.UNKNOW
        }
    }

    override fun pause() {
        player?.pause()
    }

    override fun setReleaseMode(mode: VideoReleaseMode) {
        releaseMode = mode
    }

    override fun setShowControllerBar(visible: Boolean, animated: Boolean) {
    }

    override fun setVolume(volume: Float) {
        // Example: 0.5 gives 50 and 1.7 is clamped to 1 and gives 100; the clamped value is stored
        // for later players.
        this.volume = volume.coerceIn(0f, 1f)
        player?.setAudioPlayoutVolume((this.volume * 100).toInt())
    }

    private fun ensurePlayer(): TXVodPlayer {
        // An existing player is reused, keeping its source and settings.
        player?.let { return it }
        val p = TXVodPlayer(context).also {
            // The field is set before the setters below run, so their player?. calls reach this
            // new instance.
            player = it
            it.setPlayerView(playerView)
            setAutoPlay(autoPlay)
            setVolume(volume)
            setLoopCount(loopCount)
            setScalingMode(scalingMode)
            it.setVodListener(playerListener)
        }
        // Clearing the flag lets a later release run its teardown again.
        released = false
        return p
    }

    override fun stopPlay() {
        // Unlike release, this keeps the player, source and ready flag, so a later resume still
        // passes its uri check.
        player?.stopPlay(true)
    }

    companion object {
        private const val TAG = "tag_we_video_view_tc"
    }
}
