/*
 * Routes each sound request to one of three backend players and remembers the choice per file
 * name. A play call resolves the backend from the explicit player type or from defaultPlayerType,
 * and records it with the sound type as a PlayInfo in a concurrent map keyed by the name. Later
 * per-name calls such as stop, pause, resume and isPlaying look the name up there to reach the
 * same backend, and do nothing or return a default when the name has no entry. Bulk calls go to
 * all three backends. prepare copies an asset zip on a background executor, then prepares every
 * backend on the UI thread.
 */
package com.lanlatix.frame.sound

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import app.im.log.Logger
import app.storage.assets.copyZipFromAssets
import app.sound.SoundEngine
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import com.lanlatix.frame.sound.soundpool.SoundPoolPlayer
import com.lanlatix.frame.sound.systemmedia.SystemMediaPlayer
import com.lanlatix.frame.util.runOnUiThread
import java.util.concurrent.ConcurrentHashMap

class SoundPlayer(
    override val config: SoundEngine
) : SoundPlayerApi {

    /**
     * Data-class equality compares both fields, so replacePlayInfo treats a change of either sound
     * type or backend as a new registration.
     */
    data class PlayInfo(
        val soundType: SoundType,
        val playerType: PlayerType
    )

    /**
     * Each backend is built on first access, but stopAllExcept, releaseAll, resumeAll and
     * prepareAllPlayers read all three, so they create any backend not yet built.
     */
    private val mediaSdkPlayer: SoundPlayerApi by lazy { soundplayer.SoundPlayer(config) }
    private val soundPoolPlayer: SoundPlayerApi by lazy { SoundPoolPlayer(config) }
    private val mediaPlayer: SoundPlayerApi by lazy { SystemMediaPlayer(config) }

    /**
     * Entries are added by playInner and removed only by release.
     */
    private val playInfoMap = ConcurrentHashMap<String, PlayInfo>()
    private fun playInner(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType?,
        volume: Int?,
        rate: Float?,
        isKeepOther: Boolean?,
        isFilePath: Boolean
    ) {
        // An empty name returns before the map is touched, so it never gets an entry.
        if (fileName.isEmpty()) return
        // Example: a MUSIC request with no explicit type and the media SDK disabled resolves to
        // SYSTEM_MEDIA.
        val finalPlayerType = playerType ?: defaultPlayerType(soundType)
        // The entry has to be written before getPlayer, which resolves the backend only through
        // the map.
        replacePlayInfo(fileName, PlayInfo(soundType, finalPlayerType))

        val player = getPlayer(fileName)
        if (player == null) {
            Logger.i(TAG, "playInner, player empty, fileName:$fileName")
            return
        }
        // The backend receives null as its player type because the backend has already been chosen
        // here.
        if (isFilePath) {
            player.playFilePath(fileName, soundType, priority, loop, null, volume, rate, isKeepOther)
        } else {
            player.play(fileName, soundType, priority, loop, null, volume, rate, isKeepOther)
        }
    }

    /**
     * Re-reads config on every access, so a change to the sound setting applies from the next
     * call.
     */
    private val isUnablePlaySound
        get() = !config.isSoundEnabled()
    override fun play(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType?,
        volume: Int?,
        rate: Float?,
        isKeepOther: Boolean?,
        isFilePath: Boolean
    ) {
        // Returns silently when sound is disabled; playInternal itself skips this check.
        if (isUnablePlaySound) return
        playInternal(fileName, soundType, priority, loop, playerType, volume, rate, isKeepOther, isFilePath)
    }

    override fun resume(fileName: String) {
        if (isUnablePlaySound) {
            return
        }
        // Only resume is gated by the sound setting; pause and stop still reach the backend while
        // sound is disabled.
        getPlayer(fileName)?.resume(fileName)
    }

    override fun isPlaying(fileName: String): Boolean {
        // A name that was never played, or was released, reports false.
        return getPlayer(fileName)?.isPlaying(fileName) ?: false
    }

    override fun stop(fileName: String) {
        getPlayer(fileName)?.stop(fileName)
    }

    /**
     * Sent to every backend, whatever the map holds, so names played on any backend are covered.
     */
    override fun stopAllExcept(vararg excludeSoundName: String) {
        mediaSdkPlayer.stopAllExcept(*excludeSoundName)
        mediaPlayer.stopAllExcept(*excludeSoundName)
        soundPoolPlayer.stopAllExcept(*excludeSoundName)
    }

    override fun pause(fileName: String) {
        getPlayer(fileName)?.pause(fileName)
    }

    /**
     * The map is left intact, so later per-name calls still route to the backend recorded before
     * the release.
     */
    override fun releaseAll() {
        mediaSdkPlayer.releaseAll()
        mediaPlayer.releaseAll()
        soundPoolPlayer.releaseAll()
    }

    override fun resumeAll() {
        mediaSdkPlayer.resumeAll()
        mediaPlayer.resumeAll()
        soundPoolPlayer.resumeAll()
    }

    override fun playPath(fileName: String, playerType: PlayerType?) {
        // Goes through playFilePath as a SOUND at NORMAL priority with loop 0, so it obeys the
        // sound-enabled check.
        playInBackground(fileName, 0, playerType)
    }

    override fun release(fileName: String) {
        getPlayer(fileName)?.release(fileName)
        // The backend releases the name before the entry is dropped; the next play picks a backend
        // again.
        playInfoMap.remove(fileName)
    }

    override fun isActive(fileName: String): Boolean {
        return getPlayer(fileName)?.isActive(fileName) ?: false
    }

    override fun playInternal(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType?,
        volume: Int?,
        rate: Float?,
        isKeepOther: Boolean?,
        isFilePath: Boolean
    ) {
        // Goes straight to playInner with no sound-enabled check.
        playInner(fileName, soundType, priority, loop, playerType, volume, rate, isKeepOther, isFilePath)
    }

    override fun playDefault(fileName: String, playerType: PlayerType?) {
        // Plays as a SOUND asset name, not a file path, at NORMAL priority with loop 0.
        playWithLoop(fileName, 0, playerType)
    }

    override fun playPathInternal(
        filePath: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType?,
        volume: Int?,
        rate: Float?,
        isKeepOther: Boolean?
    ) {
        // Forces the file-path branch of playInner.
        playInner(filePath, soundType, priority, loop, playerType, volume, rate, isKeepOther, true)
    }

    override fun playFilePath(
        filePath: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType?,
        volume: Int?,
        rate: Float?,
        isKeepOther: Boolean?
    ) {
        if (isUnablePlaySound) return
        playPathInternal(filePath, soundType, priority, loop, playerType, volume, rate, isKeepOther)
    }

    override fun isPlayable(fileName: String): Boolean {
        // An unknown name reports true, unlike isPlaying and isActive, which report false.
        return getPlayer(fileName)?.isPlayable(fileName) ?: true
    }

    /**
     * Prepare required assets and pre-initialize players.
     */
    override fun prepare() {
        // Runs on a pool thread so the zip copy does not block the caller.
        Dispatcher.threadPoolExecutor.execute {
            prepareIfNeeded()
        }
    }

    private fun prepareIfNeeded() {
        val sourceName = config.sourceName
        val assetPath = config.assetPath
        // Both an asset source name and a target path are required; otherwise nothing is copied or
        // prepared.
        if (sourceName.isNullOrEmpty() || assetPath == null) return
        val copied = copyZipFromAssets(sourceName, assetPath)
        if (copied) {
            // The backends are prepared only after a successful copy, and then on the UI thread.
            runOnUiThread {
                prepareAllPlayers()
            }
        }
    }

    private fun prepareAllPlayers() {
        mediaSdkPlayer.prepare()
        soundPoolPlayer.prepare()
        mediaPlayer.prepare()
    }

    /**
     * The sound type is fixed to SOUND; volume, rate and isKeepOther take the interface defaults
     * of null.
     */
    fun playWithPriority(
        fileName: String,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType?
    ) {
        play(
            fileName,
            SoundType.SOUND,
            priority,
            loop,
            playerType
        )
    }

    fun isMediaSdkEnabled(): Boolean {
        return config.isMediaSdkEnabled()
    }

    /**
     * An enabled media SDK takes every sound type; otherwise MUSIC uses the system media player
     * and every other type uses the sound pool.
     */
    fun defaultPlayerType(soundType: SoundType): PlayerType {
        if (isMediaSdkEnabled()) return PlayerType.MEDIA_SDK
        return if (soundType == SoundType.MUSIC) PlayerType.SYSTEM_MEDIA else PlayerType.SOUND_POOL
    }

    /**
     * The new entry is stored first, and then the old backend stops and releases the name.
     * Example: a name played as SOUND on SOUND_POOL and then as MUSIC on SYSTEM_MEDIA is stopped
     * and released on the pool. A change of sound type alone also triggers the stop and release,
     * on the same backend.
     */
    fun replacePlayInfo(fileName: String, info: PlayInfo) {
        val oldInfo = playInfoMap[fileName]
        playInfoMap[fileName] = info
        if (oldInfo != null && oldInfo != info) {
            val player = getPlayerByType(oldInfo.playerType)
            player.stop(fileName)
            player.release(fileName)
        }
    }

    fun getPlayer(fileName: String): SoundPlayerApi? {
        val info = playInfoMap[fileName] ?: return null
        return getPlayerByType(info.playerType)
    }

    /**
     * The when covers every PlayerType, so a backend is always returned.
     */
    fun getPlayerByType(type: PlayerType): SoundPlayerApi {
        return when (type) {
            PlayerType.MEDIA_SDK -> mediaSdkPlayer
            PlayerType.SYSTEM_MEDIA -> mediaPlayer
            PlayerType.SOUND_POOL -> soundPoolPlayer
        }
    }

    /**
     * Fixes priority at NORMAL and defers to playWithPriority.
     */
    fun playWithLoop(
        fileName: String,
        loop: Int,
        playerType: PlayerType?
    ) {
        return playWithPriority(fileName, SoundPriority.NORMAL, loop, playerType)
    }

    fun playInBackground(fileName: String, loop: Int, playerType: PlayerType?) {
        return playInBackgroundWithPriority(fileName, SoundPriority.NORMAL, loop, playerType)
    }

    /**
     * Plays the name as a file path with SOUND type, through playFilePath and its sound-enabled
     * check.
     */
    fun playInBackgroundWithPriority(fileName: String, priority: SoundPriority, loop: Int, playerType: PlayerType?) {
        playFilePath(fileName, SoundType.SOUND, priority, loop, playerType)
    }

    companion object {
        private const val TAG = "tag_sound_SoundPlayer"
    }
}
