/*
 * Wraps one MediaPlayer in a tracked PlayerState so that each control call is checked against the
 * current state before it reaches the platform player. A refused call only logs. A path flows from
 * setDataSource into prepare, which resets, loads and synchronously prepares the player. After
 * that, start, pause and stop move between PREPARED, STARTED, PAUSED and STOPPED, while the
 * platform completion and error listeners move it to COMPLETED or ERROR and fire the matching
 * callbacks. After stop, start is refused until setDataSource prepares again, and release ends use
 * of the instance.
 */
package com.lanlatix.frame.audio.player

import android.media.MediaPlayer
import android.util.Log

class InnerMediaPlayer {

    /**
     * Runs from the platform completion listener; COMPLETED lets start play the track again or
     * lets stop move it to STOPPED.
     */
    private fun handleCompletion(mp: MediaPlayer) {
        state = PlayerState.COMPLETED
        onCompletion?.invoke()
    }

    private fun handleError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        state = PlayerState.ERROR
        onError?.invoke()
        // Returning true tells MediaPlayer the error is consumed, so its completion listener is
        // not also called for this error.
        return true // true表示错误已处理
    }

    enum class PlayerState {
        IDLE,
        INITIALIZED,
        PREPARED,
        STARTED,
        PAUSED,
        STOPPED,
        COMPLETED,
        RELEASE,
        ERROR
    }

     /**
      * isPlaying reads this tracked value rather than querying mediaPlayer.
      */
     var state = PlayerState.IDLE

     val tag: String = "InnerMediaPlayer"
     val mediaPlayer: MediaPlayer = MediaPlayer()


    private var dataSource: String? = null
    private var onStart: (() -> Unit)? = null
    private var onStop: (() -> Unit)? = null
    private var onPause: (() -> Unit)? = null
    private var onError: (() -> Unit)? = null
    private var onCompletion: (() -> Unit)? = null

    init {
        // dataSource is still null here, so this does nothing and the state stays IDLE.
        prepare()
    }

    fun setDataSource(dataSource: String?) {
        when (state) {
            PlayerState.IDLE, PlayerState.INITIALIZED, PlayerState.STOPPED, PlayerState.PREPARED -> {
            }

            else -> {
                Log.e(tag, "Cannot set file path in current state: $state")
                return
            }
        }
        this.dataSource = dataSource
        // A null path makes prepare do nothing, so the state stays as it was.
        prepare()
    }

    /**
     * The synchronous prepare blocks the caller until the source is loaded; an exception from
     * reset, setDataSource or prepare sets ERROR and skips the listener setup below.
     */
    fun prepare() {
        dataSource?.let{
            try {
                mediaPlayer.reset()
                mediaPlayer.setDataSource(it)
                mediaPlayer.prepare()
                state = PlayerState.PREPARED

                // 设置播放完成监听器
                mediaPlayer.setOnCompletionListener { mp -> handleCompletion(mp) }

                // 设置错误监听器
                mediaPlayer.setOnErrorListener { mp, what, extra -> handleError(mp, what, extra) }
            } catch (e: Exception) {
                Log.e(tag, "Error setting data source", e)
                state = PlayerState.ERROR
            }
        }
    }

    /**
     * 开始播放
     */
    fun start(): Boolean {
        // COMPLETED is accepted so a finished track can be started again; STOPPED is not, because
        // a stopped MediaPlayer must be prepared again first.
        if (state == PlayerState.PREPARED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED) {
            mediaPlayer.start()
            state = PlayerState.STARTED
            onStart?.invoke()
            return true
        }else {
            Log.e(tag, "Player not in correct state to start playback: $state")
            return false
        }
    }

    fun pause() {
        if (state == PlayerState.STARTED) {
            mediaPlayer.pause()
            state = PlayerState.PAUSED
            onPause?.invoke()
        } else {
            Log.e(tag, "Player not playing: cannot pause")
        }
    }

    fun stop() {
        if (state == PlayerState.STARTED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED) {
            mediaPlayer.stop()
            state = PlayerState.STOPPED
            onStop?.invoke()
        } else {
            Log.e(tag, "Player not playing or paused: cannot stop")
        }
    }

    fun release() {
        // Only STARTED and PAUSED go through stop first, so onStop fires only for those; from any
        // other state the player is released directly.
        if (state == PlayerState.STARTED || state == PlayerState.PAUSED) {
            stop()
        }
        mediaPlayer.release()
        state = PlayerState.RELEASE
    }

    fun setOnStart(onStart: (() -> Unit)?) {
        this.onStart = onStart
    }

    fun setOnStop(onStop: (() -> Unit)?) {
        this.onStop = onStop
    }

    fun setOnPause(onPause: (() -> Unit)?) {
        this.onPause = onPause
    }

    fun isPlaying(): Boolean {
        return state == PlayerState.STARTED
    }

    fun setOnError(onError: (() -> Unit)?) {
        this.onError = onError
    }
    fun setOnCompletion(onCompletion: (() -> Unit)?) {
        this.onCompletion = onCompletion
    }
}
