/*
 * Defines the scene-aware sound contract: a sound is played inside a SoundScene either by name,
 * with an explicit SoundType, SoundPriority, Int id and optional PlayerType, or from a Sound
 * object, and the same parameters can preload it ahead of time. Pause, resume, stop and the
 * loaded, playing and enabled queries take only a sound name, while cancel, stop-all, clear and
 * the scene checks take a scene. Extending IBaseFrame with SoundSceneListener ties the manager to
 * the callback type for per-scene switch changes.
 */
package com.lanlatix.weparty.sound.manager

import com.lanlatix.frame.frame.IBaseFrame
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import com.lanlatix.weparty.module.sound.data.Sound
import com.lanlatix.weparty.sound.SoundScene

/**
 * 提供一种在场景中管理声音的方法
 */
interface SoundManager2 : IBaseFrame<SoundSceneListener> {
    /**
     * 播放具有特定类型、优先级和循环设置的声音
     */
    fun playSoundWithPriority(scene: SoundScene, soundName: String, soundType: SoundType, priority: SoundPriority, id: Int, playerType: PlayerType?)

    /**
     * 取消播放声音
     */
    fun cancelSceneSound(scene: SoundScene, soundName: String)

    /**
     * 暂停播放声音
     */
    fun pauseSound(soundName: String)

    /**
     * 恢复播放之前暂停的声音
     */
    fun resumeSound(soundName: String)

    /**
     * 停止播放指定场景的所有声音
     */
    fun stopScene(scene: SoundScene)

    /**
     * 停止播放声音
     */
    fun stopSound(soundName: String)

    /**
     * 预加载声音
     */
    fun preloadSound(soundName: String, soundType: SoundType, priority: SoundPriority, id: Int, playerType: PlayerType?)

    /**
     * 播放声音
     */
    fun playSceneSound(scene: SoundScene, sound: Sound, playerType: PlayerType?)

    /**
     * 判断声音：某个场景是否因为被更高优先级打断而被停止
     */
    fun isSceneActive(scene: SoundScene): Boolean

    /**
     * 判断指定的声音是否已经加载完成
     */
    fun isSoundLoaded(soundName: String): Boolean

    /**
     * 判断场景的声音是否正在播放中
     */
    fun isSoundPlaying(soundName: String): Boolean

    /**
     * 判断是否有场景的声音
     */
    fun hasSceneSounds(scene: SoundScene): Boolean

    /**
     * 清理指定场景
     */
    fun clearScene(scene: SoundScene)

    fun isSoundEnabled(soundName: String): Boolean
}
