/*
 * Keeps a bounded list of Android MediaPlayer instances and hands callers a streamId, which is the
 * slot index plus one, so 0 is left free to mean no player. prepare claims a slot, resets its
 * player and starts asynchronous loading. play, pause and stop then act on the player found
 * through that streamId, and release empties the slot so a later prepare refills it with a new
 * player. The pool registers itself as each player's prepared and error listener, finds the
 * player's slot with indexOf and forwards the result to the Listener as a streamId. The slot list
 * is guarded by its own lock, and each player by a lock on that player.
 */
package com.lanlatix.frame.sound.systemmedia

import android.media.MediaPlayer
import android.os.Build
import app.im.log.Logger

/**
 * Callbacks from every pooled player land in this one object, which is why it implements both
 * MediaPlayer listener interfaces.
 */
class MediaPlayerPool private constructor(
    private val maxPlayers: Int,
    private val listener: Listener?
): MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    /**
     * onPreparing fires synchronously inside prepare, while onError comes both from exceptions
     * caught in prepare, play, pause and stop and, later, from a player's own error callback.
     */
    interface Listener {
        /**
         * 准备播放器时回调
         */
        fun onPreparing(streamId: Int)

        /**
         * 准备播放器完成时回调
         */
        fun onPrepared(streamId: Int)

        /**
         * 播放器出错时回调
         */
        fun onError(streamId: Int)
    }

    class Builder {
        private var listener: Listener? = null
        /**
         * Defaults to a single player when setMaxPlayers is never called.
         */
        private var maxPlayers: Int = 1

        fun setMaxPlayers(maxPlayers: Int): Builder {
            // With zero, no slot could ever be handed out, because obtainPlayerIndex would find an
            // empty list full and return -1.
            if (maxPlayers <= 0) {
                throw IllegalArgumentException("Strictly positive value required for the maximum number of players")
            }
            this.maxPlayers = maxPlayers
            return this
        }

        fun setListener(listener: Listener): Builder {
            this.listener = listener
            return this
        }

        fun build(): MediaPlayerPool {
            return MediaPlayerPool(maxPlayers, listener)
        }
    }

    /**
     * Grows by one per prepare until it holds maxPlayers entries and never shrinks; a released
     * slot stays in place as null.
     */
    private val players = ArrayList<MediaPlayer?>(maxPlayers)

    /**
     * 通过idx转为streamId
     */
    private fun toStreamId(idx: Int): Int {
        // The +1 offset makes index 0 stream 1 and turns the -1 that indexOf and obtainPlayerIndex
        // use for not found into 0, AUDIO_ID_INVALID.
        return idx + 1
    }

    private fun toIndex(streamId: Int): Int {
        // Stream 0 maps to -1, which getOrNull turns into no player.
        return streamId - 1
    }

    /**
     * 准备播放器
     */
    fun prepare(filePath: String): Int {
        // 准备播放器
        val index = obtainPlayerIndex()
        // When every slot is busy playing, obtainPlayerIndex gives -1 and getOrNull returns null
        // here; for example with maxPlayers 2, the first two calls get streams 1 and 2, and a
        // third call while both still play gets 0.
        val player = getPlayer(index)
        if (player == null) {
            Logger.info("tag_sound_MediaPlayerPool", "prepare, no player found, filePath:$filePath")
            return AUDIO_ID_INVALID
        }
        val streamId = toStreamId(index)
        synchronized(player) {
            try {
                // 调用准备方法
                listener?.onPreparing(streamId)
                // A reused slot may still hold a player paused or prepared for another file; the
                // listener has just been told, and reset returns the player to idle so
                // setDataSource is allowed.
                player.reset()
                player.setDataSource(filePath)
                // Listeners are set on every prepare so callbacks always come back to the pool,
                // which maps the player back to its streamId.
                player.setOnPreparedListener(this)
                player.setOnErrorListener(this)
                // Returns at once and the outcome arrives later through onPrepared or onError, so
                // the streamId returned below does not mean the file is ready.
                player.prepareAsync()
            } catch (e: Exception) {
                Logger.info("tag_sound_MediaPlayerPool", "prepare, filePath:$filePath, error:$e")
                listener?.onError(streamId)
                return AUDIO_ID_INVALID
            }
        }
        return streamId
    }

    /**
     * 播放
     *
     * @param leftVolume 左声道音量
     * @param rightVolume 右声道音量
     * @param loop 是否循环
     * @param rate 播放速度
     * @param seek 从指定的位置播放 单位ms
     */
    fun play(
        streamId: Int,
        leftVolume: Float,
        rightVolume: Float,
        loop: Boolean,
        rate: Float,
        seek: Int?
    ): Boolean {
        // An unknown or released streamId, including AUDIO_ID_INVALID, resolves to null and the
        // call returns false.
        val player = getPlayer(toIndex(streamId))
        if (player == null) {
            Logger.info("tag_sound_MediaPlayerPool", "play, no player found, streamId:$streamId")
            return false
        }
        synchronized(player) {
            try {
                // A null seek keeps the current position, so a paused player continues where it
                // stopped.
                seek?.also {
                    player.seekTo(seek)
                }
                player.isLooping = loop
                player.setVolume(leftVolume, rightVolume)
                // PlaybackParams exist only from API 23; below that the rate is ignored and only
                // logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    player.playbackParams = player.playbackParams.setSpeed(rate)
                } else {
                    Logger.warn("tag_sound_MediaPlayerPool", "play, no support rate, streamId:$streamId")
                }
                // start is skipped when already playing, so a repeated play call just updates
                // loop, volume and rate.
                if (!player.isPlaying) {
                    player.start()
                }
            } catch (e: Exception) {
                Logger.info("tag_sound_MediaPlayerPool", "play, streamId:$streamId, error:$e")
                listener?.onError(streamId)
                return false
            }
        }
        return true
    }

    /**
     * 暂停指定播放器
     *
     * @param streamId 播放器的streamId
     */
    fun pause(streamId: Int): Boolean {
        val player = getPlayer(toIndex(streamId))
        if (player == null) {
            Logger.info("tag_sound_MediaPlayerPool", "pause, no player found, streamId:$streamId")
            return false
        }
        synchronized(player) {
            try {
                // A player that is not playing is left alone and the call still returns true.
                if (player.isPlaying) {
                    player.pause()
                }
            } catch (e: Exception) {
                Logger.info("tag_sound_MediaPlayerPool", "pause, streamId:$streamId, error:$e")
                listener?.onError(streamId)
                return false
            }
        }
        return true
    }

    /**
     * 停止指定播放器
     *
     * @param streamId 播放器的streamId
     */
    fun stop(streamId: Int): Boolean {
        val player = getPlayer(toIndex(streamId))
        if (player == null) {
            Logger.info("tag_sound_MediaPlayerPool", "stop, no player found, streamId:$streamId")
            return false
        }
        synchronized(player) {
            try {
                // A stopped player must be prepared again before it can be started.
                player.stop()
            } catch (e: Exception) {
                Logger.info("tag_sound_MediaPlayerPool", "stop, streamId:$streamId, error:$e")
                listener?.onError(streamId)
            }
        }
        return true
    }

    /**
     * 释放指定的播放器
     */
    fun release(streamId: Int) {
        // The slot is cleared under the list lock before the player is released, so
        // obtainPlayerIndex and the callbacks can no longer find the released player.
        val player = synchronized(players) {
            val index = toIndex(streamId)
            val target = players.getOrNull(index)
            // getOrNull already covers out-of-range ids; this check keeps the assignment from
            // throwing for them.
            if (index in players.indices) {
                players[index] = null
            }
            target
        }
        if (player == null) {
            Logger.info("tag_sound_MediaPlayerPool", "release, no player found, streamId:$streamId")
            return
        }
        synchronized(player) {
            // Taken under the player's lock so release does not overlap a play, pause or stop
            // still using this player.
            player.release()
        }
    }

    override fun onPrepared(player: MediaPlayer?) {
        if (player == null) {
            return
        }
        // indexOf gives -1 for a player no longer in the list, such as one released meanwhile, and
        // -1 + 1 is 0.
        val streamId = toStreamId(indexOfPlayer(player))
        if (streamId == 0) {
            Logger.info("tag_sound_MediaPlayerPool", "onPrepared, no player found")
            return
        }
        listener?.onPrepared(streamId)
    }

    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (player == null) {
            return false
        }
        val streamId = toStreamId(indexOfPlayer(player))
        if (streamId == 0) {
            Logger.info("tag_sound_MediaPlayerPool", "onError, no player found")
            return false
        }
        listener?.onError(streamId)
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // completion listener if one is set.
        return false
    }

    /**
     * 获取播放器
     */
    private fun getPlayer(index: Int): MediaPlayer? {
        return synchronized(players) {
            players.getOrNull(index)
        }
    }

    /**
     * 获取播放器的索引
     */
    private fun indexOfPlayer(player: MediaPlayer): Int {
        return synchronized(players) {
            players.indexOf(player)
        }
    }

    /**
     * 获取新的播放器
     *
     * @return 播放器索引。 -1为获取失败
     */
    private fun obtainPlayerIndex(): Int {
        synchronized(players) {
            // Until the pool is full, a new player is always created. After that, the first slot
            // that is released (refilled with a new player) or not playing is reused, and -1 means
            // none is free.
            return if (players.size < maxPlayers) {
                players.add(MediaPlayer())
                players.lastIndex
            } else {
                var index = -1
                for ((i, player) in players.withIndex()) {
                    if (player == null) {
                        players[i] = MediaPlayer()
                    } else if (player.isPlaying) {
                        // isPlaying is false for paused and stopped players too, so a sound paused
                        // by a caller can lose its player to the next prepare.
                        continue
                    }
                    index = i
                    break
                }
                index
            }
        }
    }

    companion object {
        /**
         * 0 can never be a real streamId because of the +1 offset in toStreamId.
         */
        const val AUDIO_ID_INVALID = 0
    }
}
