/*
 * Plays sounds through one lazily built Android SoundPool and tracks each file in the inherited
 * sounds map. doPlay first calls load, which creates the entry and starts an asynchronous pool
 * load. If the sample is already loaded, playback starts at once; otherwise callPlay is set so
 * that onLoadComplete starts it when the pool reports success. The sample id links load callbacks
 * back to entries, and the stream id returned by play is what pause, resume and stop act on.
 */
package com.lanlatix.frame.sound.soundpool

import android.media.AudioAttributes
import android.media.SoundPool
import com.lanlatix.frame.sound.BaseSoundPlayer
import com.lanlatix.frame.sound.data.PlayStatus
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundLoadStatus
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import app.im.log.Logger
import app.sound.SoundEngine
import app.sound.info.SoundPoolSoundInfo

class SoundPoolPlayer(
    override val config: SoundEngine
) : BaseSoundPlayer<SoundPoolSoundInfo>(), SoundPool.OnLoadCompleteListener {

    /**
     * The pool is created on first use, so maxStreams is read from config only once; this player
     * registers as the listener, so every completed load reaches onLoadComplete.
     */
    val soundPool by lazy {
        val attr = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN).build()
        SoundPool.Builder().setMaxStreams(this@SoundPoolPlayer.config.getSoundPoolSettings().maxStreams).setAudioAttributes(attr).build().apply {
            setOnLoadCompleteListener(this@SoundPoolPlayer)
        }
    }

    override fun prepare() {}

    /**
     * 播放
     *
     * @param fileName        音频文件名
     * @param loop            播放次数，值为-1时循环播放
     * @param level           音频等级
     * @param soundType       音频类型
     * @param priority        音频优先级
     * @param keepOther       是否保留其他声音
     */
    override fun doPlay(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        level: PlayerType?,
        soundId: Int?,
        volume: Float?,
        keepOther: Boolean?,
        isFilePath: Boolean
    ) {
        load(fileName, soundType, priority, loop, level, isFilePath)
        // 播放音频
        val soundInfo = getSoundInfo(fileName)
        // One entry holds a single stream id per file name, so keepOther combined with a new or
        // existing loop of -1 is refused; load has already run by now, so the sample may still be
        // loading.
        if (keepOther == true && (loop == -1 || (soundInfo != null && soundInfo.loop == -1))) {
            Logger.e(log_tag, "playInner, no support play multiple looping sound with the same name")
            return
        }
        // Without keepOther the old stream of the same file stops first, so a replay restarts the
        // sound instead of overlapping it; stop also clears callPlay.
        if (keepOther != true) {
            stop(fileName)
        }
        // A null entry means load returned early on an empty name or an unresolved path. A muted
        // type returns here after the stop above, so a muted replay still silences the previous
        // stream.
        if (soundInfo == null || isUnablePlay(soundInfo.soundType)) {
            "playInner, soundInfo null or isUnablePlay, fileName:$fileName, soundInfo:$soundInfo"
            return
        }
        "playInner, isKeepOther:$keepOther, soundInfo:$soundInfo"
        val isLoaded: Boolean = soundInfo.loadStatus == SoundLoadStatus.SUCCESS
        soundInfo.soundType = soundType
        soundInfo.priority = priority
        soundInfo.loop = loop
        soundInfo.soundId = soundId ?: this.config.priority
        soundInfo.volume = volume ?: this.config.getVolume()
        // If the sample is not loaded yet, callPlay asks onLoadComplete to start it; if it is
        // loaded, playback starts right here, so no deferred start is requested.
        soundInfo.callPlay = !isLoaded
        if (isLoaded) {
            if (startPlayback(soundInfo)) {
                soundInfo.updatePlayStatus(PlayStatus.PLAY)
            }
        }
    }

    override fun pause(fileName: String) {
        val soundInfo = getSoundInfo(fileName)
        // Only PLAY or RESUME streams can be paused; a second pause finds PAUSE and returns.
        if (soundInfo == null || (soundInfo.playStatus != PlayStatus.PLAY && soundInfo.playStatus != PlayStatus.RESUME)) {
            "pause, soundInfo null or playStatus error, fileName:$fileName, soundInfo:$soundInfo"
            return
        }
        "pause, soundInfo:$soundInfo"
        soundPool.pause(soundInfo.streamId)
        soundInfo.updatePlayStatus(PlayStatus.PAUSE)
    }

    override fun resume(fileName: String) {
        val soundInfo = getSoundInfo(fileName)
        // Resumes only from PAUSE and only while the type is not muted; otherwise the entry stays
        // PAUSE.
        if (soundInfo == null || isUnablePlay(soundInfo.soundType) || soundInfo.playStatus != PlayStatus.PAUSE) {
            "resume, soundInfo null or isUnablePlay or playStatus error, fileName:$fileName, soundInfo:$soundInfo"
            return
        }
        "resume, soundInfo:$soundInfo"
        soundPool.resume(soundInfo.streamId)
        soundInfo.updatePlayStatus(PlayStatus.RESUME)
    }

    /**
     * 停止
     *
     * @param fileName  音频名
     */
    override fun stop(fileName: String) {
        val soundInfo = getSoundInfo(fileName)
        // callPlay is cleared even when nothing is playing, so a sample that is still loading will
        // not start later in onLoadComplete.
        soundInfo?.callPlay = false
        if (soundInfo == null || soundInfo.playStatus == PlayStatus.STOP) {
            "stop, soundInfo null or playStatus error, fileName:$fileName, soundInfo:$soundInfo"
            return
        }
        "stop, soundInfo:$soundInfo"
        soundPool.stop(soundInfo.streamId)
        soundInfo.updatePlayStatus(PlayStatus.STOP)
    }

    /**
     * 释放
     *
     * @param fileName  音频名
     */
    override fun release(fileName: String) {
        val soundInfo = getSoundInfo(fileName)
        // Only STOP entries are unloaded and removed, so a playing or paused sound must be stopped
        // first.
        if (soundInfo == null || soundInfo.playStatus != PlayStatus.STOP) {
            "unload, soundInfo null or playStatus error, fileName:$fileName, soundInfo:$soundInfo"
            return
        }
        "unload, soundInfo:$soundInfo"
        soundPool.unload(soundInfo.sampleId)
        sounds.remove(fileName)
    }

    /**
     * 加载音频
     *
     * @param fileName   音频文件名
     * @param soundType  音频类型
     * @param priority   音频优先级
     */
    open fun load(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        level: PlayerType?,
        isFilePath: Boolean
    ) {
        if (fileName.isEmpty()) {
            return
        }
        "loadInner, fileName:$fileName, soundType:$soundType, priority:$priority, loop:$loop, playerType:$level, isFilePath:$isFilePath"
        // An existing entry is reused as it is; the type, priority and loop given here apply only
        // when the entry is first created, and doPlay overwrites them afterwards.
        var soundInfo = getSoundInfo(fileName)
        if (soundInfo == null) {
            val newFilePath = if (isFilePath) {
                fileName
            } else {
                getSoundFilePath(fileName)
            }
            if (newFilePath.isNullOrEmpty()) {
                return
            }
            soundInfo = SoundPoolSoundInfo(fileName, soundType, priority, loop)
            soundInfo.filePath = newFilePath
            sounds[fileName] = soundInfo
        }
        tryLoad(soundInfo)
    }

    fun tryLoad(soundInfo: SoundPoolSoundInfo) {
        // LOADING or SUCCESS skips a new load, so any other state, such as FAILED, gets a fresh
        // load attempt on each play.
        if (soundInfo.loadStatus == SoundLoadStatus.LOADING || soundInfo.loadStatus == SoundLoadStatus.SUCCESS) {
            return
        }
        soundInfo.updateLoadStatus(SoundLoadStatus.LOADING)
        var soundId = 0
        try {
            val filePath = soundInfo.filePath
            soundId = soundPool.load(filePath, 0)
            // A returned id of 0 marks a failed load, and FAILED is set right away with no
            // callback to wait for.
            if (soundId == 0) {
                soundInfo.updateLoadStatus(SoundLoadStatus.FAILED)
            }
            "tryLoad, filePath:$filePath, soundId:$soundId"
        } catch (e: Exception) {
            soundInfo.updateLoadStatus(SoundLoadStatus.FAILED)
            Logger.e(log_tag, "tryLoad, error:$e")
        }
        // The id is stored even when it is 0, and onLoadComplete matches callbacks to entries
        // through this field.
        soundInfo.sampleId = soundId
    }

    override fun onLoadComplete(pool: SoundPool?, sampleId: Int, status: Int) {
        "onLoadComplete, sampleId:$sampleId, status:$status"
        // Callbacks for samples with no entry, such as ones already released, are ignored; status
        // 0 is success and any other value is FAILED.
        val soundInfo = findBySampleId(sampleId) ?: return
        soundInfo.updateLoadStatus(if (status == 0) SoundLoadStatus.SUCCESS else SoundLoadStatus.FAILED)
        // Playback starts from the callback only when a doPlay call is still waiting and has not
        // been cancelled by stop.
        if (soundInfo.loadStatus != SoundLoadStatus.SUCCESS || !soundInfo.callPlay) {
            "onLoadComplete, loadStatus error or no callPlay, soundInfo:$soundInfo"
            return
        }
        if (startPlayback(soundInfo)) {
            soundInfo.updatePlayStatus(PlayStatus.PLAY)
        }
    }

    fun findBySampleId(sampleId: Int): SoundPoolSoundInfo? {
        // Linear search that returns the first entry with this sample id, or null.
        return sounds.entries.find { it.value.sampleId == sampleId }?.value
    }

    fun startPlayback(soundInfo: SoundPoolSoundInfo): Boolean {
        "callStart, soundInfo:$soundInfo"
        // The loop follows SoundPool rules: -1 repeats forever, 0 plays once, and n plays n+1
        // times. The priority value comes from the entry's SoundPriority.
        val soundId = soundPool.play(soundInfo.sampleId, 1.0f, 1.0f, soundInfo.priority.priority, soundInfo.loop, 1.0f)
        val volume = soundInfo.soundId / 100.0f
        soundPool.setVolume(soundId, volume, volume)
        soundPool.setRate(soundId, soundInfo.volume)
        // The stream id is stored even when play returns 0; the caller sets PLAY only on a nonzero
        // id.
        soundInfo.streamId = soundId
        return soundId != 0
    }

    companion object {
        private const val log_tag = "tag_sound_SoundPoolPlayer"
    }
}
