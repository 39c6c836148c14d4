/*
 * Wraps a Media3 ExoPlayer behind the VideoPlayer interface and draws into the given PlayerView.
 * Autoplay, volume, loop count and scaling are kept in fields, so a player rebuilt after a release
 * gets the same settings again. setUri or setFile stops and clears the player, loads the new
 * source and prepares it; http(s) sources are read through a disk cache shared by every instance.
 * A Player.Listener passes errors, state changes and a one-time ready signal to the
 * VideoPlayerListener and runs counted repeats itself. Detaching from the window releases or
 * pauses the player, depending on the release mode, and reattaching reloads the last URI.
 */
package com.lanlatix.frame.effect.video.controller

import android.content.Context
import android.view.View
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.lanlatix.frame.base.AppBase
import effect.EffectManager
import com.lanlatix.frame.util.AppUtil
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import java.io.File

class Media3VideoPlayerController(
    private val context: Context,
    private val playerView: PlayerView
) : VideoPlayer {

    private var listener: VideoPlayerListener? = null
    private var player: ExoPlayer? = null
    private var autoPlay: Boolean = true
    private var volume: Float = 1f
    /**
     * Holds the loop count set by setLoopCount, not a Player repeat-mode constant. A negative
     * value means loop forever through Player.REPEAT_MODE_ALL.
     */
    private var repeatMode: Int = -1
    /**
     * Counts the replays already started for a finite loop count. It goes back to 0 on setUri,
     * setLoopCount, stopPlay and release.
     */
    private var repeatIndex: Int = 0
    private var resetPosition: Boolean = false
    /**
     * Set on the first STATE_READY after a load, so onReady fires once per setUri or setFile and
     * not again after buffering or a seek.
     */
    private var ended: Boolean = false
    /**
     * Non-null and non-empty after a load. That is what makes the next load count as a source
     * switch, and what lets onAttachedToWindow reload it after a release.
     */
    private var lastUri: String? = null
    /**
     * Set by release and cleared when buildPlayer creates a new player. It guards against
     * releasing twice and tells onAttachedToWindow that a reload is needed.
     */
    private var released: Boolean = false
    private var resizeMode: VideoViewResizeMode = VideoViewResizeMode.Fit

    private var scalingMode: VideoScalingMode = VideoScalingMode.ScaleToFitWithCropping
    private var releaseMode: VideoReleaseMode = VideoReleaseMode.AUTO_RELEASE_ON_DETACH

    private val playerListener = object : Player.Listener {

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // The listener gets only the numeric PlaybackException error code, sent as a string.
            listener?.onError(error.errorCode.toString())
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            listener?.onPlayStateChanged(WeVideoPlayState.fromState(playbackState))
            when (playbackState) {
                Player.STATE_READY -> {
                    if (ended) {
                        return
                    }
                    ended = true
                    listener?.onReady()
                }
                Player.STATE_ENDED -> {
                    // For count 3, the first end sees index 0 and the second sees index 1, and
                    // each replays. The third end sees index 2, which is at least 3 - 1, so it
                    // stops after three plays in total. A count of 0 or 1 plays once.
                    if (repeatMode < 0 || repeatIndex >= repeatMode - 1) {
                        return
                    }
                    repeatIndex++
                    player?.seekTo(0)
                    player?.play()
                }
                else -> {

                }
            }
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            // Shows the view again after a first load hid it, so the user never sees an empty or
            // stale surface.
            playerView.alpha = 1f
        }
    }

    /**
     * Only registered when the controller bar is enabled. The listener's onPlayingChanged receives
     * true while the controller is visible.
     */
    private val controllerVisibilityListener = PlayerView.ControllerVisibilityListener { visibility ->
        listener?.onPlayingChanged(visibility == View.VISIBLE)
    }

    @OptIn(UnstableApi::class)
    override fun setResizeMode(mode: VideoViewResizeMode) {
        this.resizeMode = mode
        playerView.resizeMode = when (mode) {
            VideoViewResizeMode.Fit -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            VideoViewResizeMode.Fill -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            VideoViewResizeMode.FixedWidth -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            VideoViewResizeMode.FixedHeight -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            VideoViewResizeMode.Zoom -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
    }

    override fun setFile(filePath: String) {
        AppBase.instance.logger.d(TAG_VIDEO, "setFile:" + filePath)
        // False only for the first load, or the first load after stopPlay cleared lastUri. Only in
        // that case is the view hidden until the first frame renders.
        resetPosition = lastUri.isNullOrEmpty().not()
        lastUri = filePath
        ended = false
        if (resetPosition.not()) {
            playerView.alpha = 0f
        }
        // Reuses the current player, or creates one after a release or on first use.
        val player = buildPlayer()
        player.stop()
        player.clearMediaItems()
        player.setMediaItem(MediaItem.fromUri(filePath), resetPosition)
        player.prepare()
    }

    override fun setListener(listener: VideoPlayerListener?) {
        this.listener = listener
    }

    @OptIn(UnstableApi::class)
    private fun buildPlayer(): ExoPlayer {
        // Buffer durations are minimum 1.5 s, maximum 3 s, 1 s before playback starts and 1 s
        // after a rebuffer, with a 10 MiB byte target.
        return player ?: ExoPlayer.Builder(context)
            .setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(1500, 3000, 1000, 1000)
                    .setTargetBufferBytes(10 * 1024 * 1024)
                    .build()
            )
            .build()
            .also { newPlayer ->
                player = newPlayer
                // The player field is assigned before these setters run, so their player?. calls
                // reach the new instance and reapply the stored settings.
                setAutoPlay(autoPlay)
                setVolume(volume)
                setLoopCount(repeatMode)
                setScalingMode(scalingMode)
                playerView.player = newPlayer
                newPlayer.addListener(playerListener)
                // Clearing the flag here lets a later release run again, and stops
                // onAttachedToWindow from reloading while a player exists.
                released = false
            }
    }

    override fun resume() {
        AppBase.instance.logger.d(TAG_VIDEO, "startPlay")
        player?.play()
    }

    @OptIn(UnstableApi::class)
    override fun setUri(uri: String) {
        AppBase.instance.logger.d(TAG_VIDEO, "setUri:" + uri)
        resetPosition = lastUri.isNullOrEmpty().not()
        // lastUri must be set before createMediaSource runs, because that method builds its media
        // item from this field.
        lastUri = uri
        ended = false
        repeatIndex = 0
        if (resetPosition.not()) {
            playerView.alpha = 0f
        }
        val player = buildPlayer()
        player.stop()
        player.clearMediaItems()
        // Local paths and other schemes load directly. Only http and https go through the cached
        // progressive source.
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            player.setMediaItem(MediaItem.fromUri(uri), resetPosition)
        } else {
            val source = createMediaSource() ?: return
            player.setMediaSource(source, resetPosition)
        }
        player.prepare()
    }

    @OptIn(UnstableApi::class)
    override fun setScalingMode(mode: VideoScalingMode) {
        this.scalingMode = mode
        player?.videoScalingMode = mode.mode
    }

    override fun setLoopCount(count: Int) {
        repeatMode = count
        repeatIndex = 0
        // Finite counts turn off the player's own repeat. Replays are then driven by the
        // STATE_ENDED branch of playerListener.
        player?.repeatMode = if (count < 0) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
    }

    override fun setAutoPlay(autoplay: Boolean) {
        autoPlay = autoplay
        player?.playWhenReady = autoplay
    }

    override fun getPlaybackState(): WeVideoPlayState {
        // With no player, fromState receives null.
        return WeVideoPlayState.fromState(player?.playbackState)
    }

    override fun onAttachedToWindow() {
        AppBase.instance.logger.d(TAG_VIDEO, "onAttachedToWindow, lastUri:$lastUri, autoPlay:$autoPlay")
        // Reloads only after release has dropped the player. Detaching in MANUAL_RELEASE mode only
        // pauses, so nothing is reloaded here.
        if (autoPlay && lastUri.isNullOrEmpty().not() && released) {
            setUri(lastUri!!)
        }
    }

    override fun onDetachedFromWindow() {

        AppBase.instance.logger.d(TAG_VIDEO, "onDetachedFromWindow, releaseMode: $releaseMode")
        // 根据释放模式决定是否释放播放器
        when (releaseMode) {
            VideoReleaseMode.AUTO_RELEASE_ON_DETACH -> {
                release()
            }
            VideoReleaseMode.MANUAL_RELEASE -> {
                // 不自动释放，只暂停播放
                // 用户需要手动调用 release()
                player?.pause()
            }
        }
    }

    override fun release() {
        AppBase.instance.logger.d(TAG_VIDEO, "release")
        
        // 防止重复释放
        if (released) {
            AppBase.instance.logger.d(TAG_VIDEO, "Already released, skipping")
            return
        }
        
        player?.let { exoPlayer ->
            try {
                // 移除监听器
                exoPlayer.removeListener(playerListener)
                exoPlayer.stop()
            exoPlayer.clearMediaItems()
            exoPlayer.release()

                AppBase.instance.logger.d(TAG_VIDEO, "player released successfully")
        } catch (e: Exception) {
                // 记录异常但不抛出，确保状态重置总是执行
                AppBase.instance.logger.e(TAG_VIDEO, "Failed to release player", e)
            }
        }
        
        // 确保状态重置总是执行，防止残留状态
        this.released = true
        // With the field cleared, the next buildPlayer call creates a fresh ExoPlayer instead of
        // reusing the released one.
        player = null

        playerView.player = null
        // Hiding the view here means a reload after reattach shows no stale frame.
        playerView.alpha = 0f
        ended = false
        repeatIndex = 0
    }

    @OptIn(UnstableApi::class)
    private fun createMediaSource(): MediaSource? {
        val uri = lastUri ?: return null
        val mediaItem = androidx.media3.common.MediaItem.fromUri(uri)
        // Reads go through the process-wide SimpleCache. With FLAG_IGNORE_CACHE_ON_ERROR, a cache
        // error makes the source skip the cache and read from upstream.
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(videoCache)
            .setUpstreamDataSourceFactory(
                DefaultDataSource.Factory(
                    context,
                    DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
                )
            )
            .setCacheReadDataSourceFactory(
                DefaultDataSource.Factory(
                    context,
                    DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
                )
            )
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(mediaItem)
    }

    override fun pause() {
        AppBase.instance.logger.d(TAG_VIDEO, "pausePlay")
        player?.pause()
    }

    override fun setReleaseMode(mode: VideoReleaseMode) {
        this.releaseMode = mode
    }

    @OptIn(UnstableApi::class)
    override fun setShowControllerBar(showControllerBar: Boolean, animated: Boolean) {
        playerView.useController = showControllerBar
        if (showControllerBar) {
            playerView.setControllerAnimationEnabled(animated)
            playerView.setControllerVisibilityListener(controllerVisibilityListener)
        }
    }

    override fun setVolume(value: Float) {
        // Out-of-range values are clamped. For example, 1.5 becomes 1 and -0.2 becomes 0, and the
        // clamped value is kept for later rebuilt players.
        volume = value.coerceIn(0f, 1f)
        player?.volume = volume
    }

    override fun stopPlay() {
        AppBase.instance.logger.d(TAG_VIDEO, "stopPlay")
        player?.stop()
        player?.clearMediaItems()
        repeatIndex = 0
        playerView.alpha = 0f
        ended = false
        // Clearing lastUri makes the next load count as a first load, and stops onAttachedToWindow
        // from reloading this source.
        lastUri = null
    }

    private companion object {

        private const val TAG_VIDEO = "tag_we_video_view_exo"
        private const val DISK_CACHE_SIZE = 20L * 1024 * 1024
        /**
         * Lazy and in the companion, so one SimpleCache serves every controller in the process.
         * SimpleCache locks its directory, so a second instance on the same folder would fail.
         */
        private val videoCacheLazy = lazy {
            val effectModule = EffectManager.getInstance()
            // The effect module's name (its cache folder) is used as the cache path, with the app
            // cache dir as the fallback.
            val diskCacheLocation = (effectModule?.getName()
                ?: AppUtil.getAppContext().cacheDir.absolutePath)
            val diskCacheDir = File(diskCacheLocation)
            if (diskCacheDir.exists().not()) {
                diskCacheDir.mkdirs()
            }
            // Evicts the least recently used cached media once the total size passes 20 MiB.
            val evictor = LeastRecentlyUsedCacheEvictor(DISK_CACHE_SIZE)
            val databaseProvider = StandaloneDatabaseProvider(AppUtil.getAppContext())
            SimpleCache(diskCacheDir, evictor, databaseProvider)
        }
        private val videoCache: SimpleCache
            get() = videoCacheLazy.value
    }

}
