/*
 * Plays sounds through MediaPlayerPool, keeping one MediaPlayerSoundInfo per file name in sounds,
 * together with the streamId of the player it was given. doPlay creates or reuses that info and
 * asks the pool to prepare it. If the player is already prepared, playback starts at once;
 * otherwise isCallStart is set and the pool's onPrepared callback starts it. pause, resume, stop
 * and release act through the stored streamId and move playStatus, while the Listener callbacks
 * find the info by streamId and update prepareStatus and playStatus.
 */
package com.lanlatix.frame.sound.systemmedia

import com.lanlatix.frame.sound.BaseSoundPlayer
import com.lanlatix.frame.sound.data.PlayStatus
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.PrepareStatus
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import app.im.log.Logger
import app.sound.SoundEngine
import app.sound.info.MediaPlayerSoundInfo

class SystemMediaPlayer constructor(
    override val config: SoundEngine
): BaseSoundPlayer<MediaPlayerSoundInfo>(), MediaPlayerPool.Listener {

    /**
     * Created on first use, so the maximum player count is read from config at that moment only.
     */
    val playerPool: MediaPlayerPool by lazy {
        MediaPlayerPool.Builder()
            .setMaxPlayers(config.getSystemMediaSettings().getMaxPlayers())
            .setListener(this)
            .build()
    }

    override fun prepare() {}

    override fun doPlay(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType?,
        seek: Int?,
        volume: Float?,
        keepOther: Boolean?,
        isFilePath: Boolean
    ) {
        // Read before loadInner, which may create the info, so it tells whether this file was
        // already known.
        val hasBeforeInfo = getSoundInfo(fileName) != null
        loadInner(fileName, soundType, priority, loop, playerType, isFilePath)
        val soundInfo = getSoundInfo(fileName)
        // loop为-1表示一直循环
        if (keepOther == true && (loop == -1 || (soundInfo?.loop == -1))) {
            Logger.info("tag_sound_SystemMediaPlayer", "playInner, no support play multiple looping sound with the same name")
            return
        }
        // A forced reload asks the pool for another player; the earlier one, if still playing, is
        // not taken over, so that playback goes on while soundInfo now tracks the new streamId.
        if (keepOther == true && hasBeforeInfo && soundInfo != null) {
            // 如果有旧数据，且需求保留旧数据，强制重新加载
            loadSound(soundInfo, true)
        }
        // Also returns here when loadInner found no path for the file.
        if (soundInfo == null || isUnablePlay(soundInfo.soundType)) {
            return
        }
        // 是可以播放的
        val streamLoaded = soundInfo.prepareStatus == PrepareStatus.SUCCESS
        soundInfo.also {
            it.soundType = soundType
            it.priority = priority
            it.loop = loop
            it.soundId = seek ?: config.priority
            it.volume = volume ?: config.getVolume()
            // When the player is not prepared yet, this flag lets onPrepared start playback
            // later.
            it.isCallStart = !streamLoaded
        }
        // Without keepOther a replay restarts from 0; with it no seek is made.
        val seekVal = if (keepOther == true) null else 0
        if (streamLoaded && callStart(soundInfo, seekVal)) {
            // 本来就是已经准备好的，直接可以播放
            soundInfo.updatePlayStatus(PlayStatus.PLAY)
        }
    }

    override fun pause(fileName: String) {
        val soundInfo = getSoundInfo(fileName)
        // && binds tighter than ||, so this returns when the info is null or its status is neither
        // PLAY nor RESUME.
        if (soundInfo == null || soundInfo.playStatus != PlayStatus.PLAY && soundInfo.playStatus != PlayStatus.RESUME) {
            return
        }
        if (playerPool.pause(soundInfo.streamId)) {
            soundInfo.updatePlayStatus(PlayStatus.PAUSE)
        }
    }

    override fun resume(fileName: String) {
        val soundInfo = getSoundInfo(fileName)
        if (soundInfo == null || isUnablePlay(soundInfo.soundType) || soundInfo.playStatus != PlayStatus.PAUSE) {
            return
        }
        // No seek is passed, so playback continues from where pause left it.
        if (callStart(soundInfo)) {
            soundInfo.updatePlayStatus(PlayStatus.RESUME)
        }
    }

    override fun stop(fileName: String) {
        // isCallStart is cleared before the status check, so a sound still preparing will not
        // start in onPrepared.
        val soundInfo = getSoundInfo(fileName)?.also {
            it.isCallStart = false
        }
        if (soundInfo == null || soundInfo.playStatus == PlayStatus.STOP) {
            return
        }
        if (playerPool.stop(soundInfo.streamId)) {
            // FAILED makes the next loadSound prepare the stopped player again instead of skipping
            // it.
            soundInfo.prepareStatus = PrepareStatus.FAILED
            soundInfo.updatePlayStatus(PlayStatus.STOP)
        }
    }

    override fun release(fileName: String) {
        val soundInfo = getSoundInfo(fileName)
        // Only stopped sounds are released; playing or paused ones are left alone.
        if (soundInfo == null || soundInfo.playStatus != PlayStatus.STOP) {
            return
        }
        playerPool.release(soundInfo.streamId)
        sounds.remove(fileName)
    }

    /**
     * The pool calls this before reusing a player, so the sound that still holds that streamId is
     * marked stopped and loses the id, and later callbacks for the new file do not reach it.
     */
    override fun onPreparing(streamId: Int) {
        getSoundInfoByStreamId(streamId)?.also {
            it.prepareStatus = PrepareStatus.FAILED
            it.updatePlayStatus(PlayStatus.STOP)
            it.streamId = MediaPlayerPool.AUDIO_ID_INVALID
        }
    }

    override fun onPrepared(streamId: Int) {
        getSoundInfoByStreamId(streamId)?.also {
            it.prepareStatus = PrepareStatus.SUCCESS
            // A sound loaded without a pending play stays prepared but silent.
            if (!it.isCallStart) {
                return
            }
            if (callStart(it)) {
                it.updatePlayStatus(PlayStatus.PLAY)
            }
        }
    }

    override fun onError(streamId: Int) {
        Logger.info("tag_sound_SystemMediaPlayer", "onError, streamId:$streamId")
        // streamId is kept, so a later stop or release still reaches the same player.
        getSoundInfoByStreamId(streamId)?.also {
            it.prepareStatus = PrepareStatus.FAILED
            it.updatePlayStatus(PlayStatus.STOP)
        }
    }

    fun loadInner(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType?,
        isFilePath: Boolean
    ) {
        // An empty name stores nothing, and doPlay then returns because no info exists.
        if (fileName.isEmpty()) return
        var soundInfo = getSoundInfo(fileName)
        if (soundInfo == null) {
            // isFilePath means fileName already is the path; otherwise it is resolved, and a null
            // or empty result stores nothing.
            val filePath = if (isFilePath) fileName else getSoundFilePath(fileName)
            if (filePath == null || filePath.isEmpty()) return
            soundInfo = MediaPlayerSoundInfo(
                fileName,
                soundType,
                priority,
                loop
            ).apply {
                this.filePath = filePath
            }
            sounds[fileName] = soundInfo
        }
        // An existing info keeps its earlier values here; doPlay overwrites type, priority and
        // loop afterwards.
        loadSound(soundInfo)
    }

    fun loadSound(soundInfo: MediaPlayerSoundInfo, force: Boolean = false) {
        // Without force, a sound already preparing or prepared is not prepared twice; any other
        // status triggers a new prepare.
        if (!force && (soundInfo.prepareStatus == PrepareStatus.PREPARING || soundInfo.prepareStatus == PrepareStatus.SUCCESS)) {
            return
        }
        soundInfo.prepareStatus = PrepareStatus.PREPARING
        val soundFilePath = soundInfo.filePath
        val streamId = playerPool.prepare(soundFilePath)
        // AUDIO_ID_INVALID comes back when every player is playing or setDataSource failed.
        if (streamId == MediaPlayerPool.AUDIO_ID_INVALID) {
            soundInfo.prepareStatus = PrepareStatus.FAILED
        }
        // Assigned even when invalid, so later pool calls with 0 find no player and return false.
        soundInfo.streamId = streamId
    }

    fun callStart(soundInfo: MediaPlayerSoundInfo, seekVal: Int? = null): Boolean {
        val streamId = soundInfo.streamId
        // soundId is scaled by 1/100 into both channel volumes, so 80 gives 0.8f; the volume field
        // is passed as the playback rate, and loop -1 becomes endless looping while any other loop
        // value plays once.
        val leftVolume = soundInfo.soundId / 100f
        val rightVolume = leftVolume
        val loop = soundInfo.loop == -1
        val rate = soundInfo.volume
        return playerPool.play(streamId, leftVolume, rightVolume, loop, rate, seekVal)
    }

    companion object
}
