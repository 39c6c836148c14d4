/*
 * Declares the per-name playback contract shared by SoundPlayer and the backends it delegates to.
 * Play calls take a sound type, priority and loop count, with optional player type, volume, rate
 * and isKeepOther defaulting to null and isFilePath to false. Control calls such as stop, pause,
 * resume and release address one sound by the same name used to play it, while the "All" calls act
 * on every sound.
 */
package com.lanlatix.frame.sound

import app.sound.SoundEngine
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType

interface SoundPlayerApi {

    fun play(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType? = null,
        volume: Int? = null,
        rate: Float? = null,
        isKeepOther: Boolean? = null,
        isFilePath: Boolean = false
    )

    /**
     * The engine settings an implementation reads, such as the sound-enabled flag and the asset
     * source.
     */
    val config: SoundEngine

    fun resume(fileName: String) // 恢复播放某个音效

    fun isPlaying(fileName: String): Boolean // 判断某个音效是否在播放中

    fun stop(fileName: String) // 停止播放某个音效

    fun stopAllExcept(vararg excludeSoundName:String) // 停止播放所有音效，excludeSoundName排除指定音效名集合

    fun pause(fileName: String) // 暂停播放某个音效

    fun releaseAll() // 释放所有音效资源

    fun resumeAll() // 恢复所有暂停的音效

    fun playPath(fileName: String, playerType: PlayerType? = null)

    fun release(fileName: String)

    fun isActive(fileName: String): Boolean

    /**
     * The default body does nothing, so an implementation that does not override it ignores the
     * call.
     */
    fun playInternal(
        fileName: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType? = null,
        volume: Int? = null,
        rate: Float? = null,
        isKeepOther: Boolean? = null,
        isFilePath: Boolean = false
    ) {}

    fun playDefault(fileName: String, playerType: PlayerType? = null)

    /**
     * Also empty by default, so the call does nothing unless overridden.
     */
    fun playPathInternal(
        filePath: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType? = null,
        volume: Int? = null,
        rate: Float? = null,
        isKeepOther: Boolean? = null
    ) {}

    fun playFilePath(
        filePath: String,
        soundType: SoundType,
        priority: SoundPriority,
        loop: Int,
        playerType: PlayerType? = null,
        volume: Int? = null,
        rate: Float? = null,
        isKeepOther: Boolean? = null
    )

    fun isPlayable(fileName: String): Boolean

    fun prepare()

}
