/*
 * Keeps one SoundInfo entry per file name and routes every playback request into one abstract
 * doPlay that subclasses implement. The shorthand entry points fill in defaults (NORMAL priority,
 * SOUND type, loop 0) and pass through play to doPlay, while playFilePath forces isFilePath to
 * true. State queries read the playStatus of the entry in sounds, and the bulk stop, release and
 * resume calls walk that map and delegate to the per-file stop and resume of the subclass. Mute
 * checks and path building read the config that the subclass supplies.
 */
package com.lanlatix.frame.sound

import androidx.annotation.CallSuper
import com.lanlatix.frame.sound.data.PlayStatus
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import app.sound.info.SoundInfo
import java.io.File
import java.util.concurrent.ConcurrentHashMap

abstract class BaseSoundPlayer<T : SoundInfo> : SoundPlayerApi {

    /**
     * Keyed by file name; a ConcurrentHashMap's iterators are weakly consistent, so the bulk loops
     * below do not throw if a concurrent load or release adds or removes entries while they run.
     */
    val sounds: MutableMap<String, T> = ConcurrentHashMap()

    override fun playFilePath(
        filePath: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        level: PlayerType?,
        soundId: Int?,
        volume: Float?,
        pauseOther: Boolean?
    ) {
        // Same path as play, but the name is always taken as a full path and never joined with the
        // source directory.
        doPlay(filePath, soundType, priority, loop, level, soundId, volume, pauseOther, true)
    }

    override fun play(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        level: PlayerType?,
        soundId: Int?,
        volume: Float?,
        pauseOther: Boolean?,
        isFilePath: Boolean
    ) {
        doPlay(fileName, soundType, priority, loop, level, soundId, volume, pauseOther, isFilePath)
    }

    abstract fun doPlay(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        level: PlayerType?,
        soundId: Int?,
        volume: Float?,
        pauseOther: Boolean?,
        isFilePath: Boolean
    )

    /**
     * 播放
     *
     * @param fileName          音频文件名
     * @param loop              播放次数
     * @param level             音频等级
     */
    open fun preloadSound(
        fileName: String,
        priority: SoundPriority,
        loop: Int,
        level: PlayerType?
    ) {
        playPathInternal(fileName, SoundType.SOUND, priority, loop, level)
    }

    override fun playDefault(fileName: String, level: PlayerType?) {
        // Loop 0 plays once; the chain goes playSound, playSoundWithPriority with NORMAL, then
        // play with SOUND type.
        playSound(fileName, 0, level)
    }

    /**
     * 循环播放
     *
     * @param fileName        音频文件名
     * @param loop            播放次数
     * @param level           音频等级
     */
    open fun playLooping(fileName: String, loop: Int, level: PlayerType?) {
        preloadSound(fileName, SoundPriority.NORMAL, loop, level)
    }

    override fun playPath(fileName: String, level: PlayerType?) {
        playLooping(fileName, 0, level)
    }

    /**
     * 默认方式 - 播放音频
     */
    open fun playSound(fileName: String, loop: Int, level: PlayerType?) {
        playSoundWithPriority(fileName, SoundPriority.NORMAL, loop, level)
    }

    override fun isPlaying(fileName: String): Boolean {
        val soundInfo = getSoundInfo(fileName) ?: return false
        return soundInfo.playStatus == PlayStatus.RESUME
    }

    override fun isPlayable(fileName: String): Boolean {
        // A name with no entry has never been loaded, so it counts as playable; an existing entry
        // is playable only once it is STOP.
        val soundInfo = getSoundInfo(fileName) ?: return true
        return soundInfo.playStatus == PlayStatus.STOP
    }

    override fun isActive(fileName: String): Boolean {
        val soundInfo = getSoundInfo(fileName) ?: return false
        return soundInfo.playStatus == PlayStatus.PLAY
    }

    /**
     * 优先级方式 - 播放音频
     *
     * @param fileName    音频文件名
     * @param priority    音频优先级
     * @param loop        播放次数
     * @param level       音频等级
     */
    open fun playSoundWithPriority(
        fileName: String,
        priority: SoundPriority,
        loop: Int,
        level: PlayerType?
    ) {
        play(fileName, SoundType.SOUND, priority, loop, level)
    }

    @CallSuper
    override fun stopAllExcept(vararg excludeSoundName: String) {
        "stopAll, exclude:${excludeSoundName.joinToString(",")}"
        // Matches on each entry's stored fileName, so a name in the exclude list keeps its stream
        // while every other entry is stopped.
        sounds.entries.forEach {
            if (!excludeSoundName.contains(it.value.fileName)) {
                stop(it.value.fileName)
            }
        }
    }

    /**
     * 停止所有音频
     */
    @CallSuper
    override fun releaseAll() {
        // Only stops streams; the entries stay in sounds, and unloading is left to release, which
        // subclasses may require to follow a stop.
        sounds.entries.forEach {
            stop(it.value.fileName)
        }
    }

    /**
     * Resumes every paused sound; the others are left as they are.
     */
    override fun resumeAll() {
        // resume is called for every key; the per-file resume decides which entries are actually
        // paused and skips the rest.
        sounds.keys.forEach { resume(it) }
    }

    open fun isUnablePlay(soundType: SoundType): Boolean {
        // Sound effects follow the sound switch and music follows the music switch; any other type
        // is always treated as unable to play.
        return when (soundType) {
            SoundType.SOUND -> isMuted
            SoundType.MUSIC -> isMusicMuted
            else -> true
        }
    }

    open val isMuted: Boolean
        get() = !this.config.isSoundOn()

    open val isMusicMuted: Boolean
        get() = !this.config.isMusicOn()

    open fun getSoundInfoByStreamId(streamId: Int): T? {
        // Linear scan that returns the first entry with this stream id, or null; several entries
        // can share an id such as 0 when their play calls failed.
        for ((_, value) in sounds) {
            if (value.streamId == streamId) {
                return value
            }
        }
        return null
    }

    open fun getSoundInfo(fileName: String): T? {
        return sounds[fileName]
    }

    /**
     * 获取音效文件路径
     *
     * @param fileName 音效文件名
     */
    fun getSoundFilePath(fileName: String): String? {
        // With no source name there is no base directory, so null is returned. For example, a
        // source "sfx" and the name "hit.ogg" give "sfx/hit.ogg" on Android.
        val sourceName = this.config.sourceName ?: return null
        return sourceName + File.separator + fileName
    }

    companion object
}
