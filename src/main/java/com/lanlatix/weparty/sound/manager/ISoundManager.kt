/*
 * Declares the operations for sounds addressed by name or file path (load state, play, pause,
 * resume, stop) and for per-scene sound and vibration switches; the interface is typed on
 * SoundSceneListener through IBaseFrame.
 */
package com.lanlatix.weparty.sound.manager

import com.lanlatix.frame.frame.IBaseFrame
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import com.lanlatix.weparty.module.sound.data.Sound
import com.lanlatix.weparty.sound.SoundScene

/**
 * The app's sound manager: per-scene sound and vibration switches over App.soundPlayer.
 */
interface ISoundManager : IBaseFrame<SoundSceneListener> {
    fun isSoundLoaded(soundName: String): Boolean
    fun stopSound(soundName: String)
    fun pauseSound(soundName: String)
    fun resumeSound(soundName: String)
    fun setSoundOpen(scene: SoundScene, open: Boolean)
    fun toggleSound(scene: SoundScene)
    fun hasSceneSounds(scene: SoundScene): Boolean
    /**
     * Plays a file with a sound type, priority and index; passing null for type leaves the player
     * choice open.
     */
    fun playSound(filePath: String, soundType: SoundType, priority: SoundPriority, index: Int, type: PlayerType?)
    fun isSoundPlaying(soundName: String): Boolean
    /**
     * Same inputs as playSound, plus the scene whose switch the sound belongs to.
     */
    fun playSoundWithPriority(scene: SoundScene, filePath: String, soundType: SoundType, priority: SoundPriority, index: Int, type: PlayerType?)
    fun cancelSceneSound(scene: SoundScene, soundName: String)
    /**
     * type defaults to null, so Kotlin callers may leave it out.
     */
    fun playSceneSound(scene: SoundScene, sound: Sound, type: PlayerType? = null)
    /**
     * Plays by sound name rather than by Sound object, with the same optional type.
     */
    fun playSoundInScene(scene: SoundScene, soundName: String, type: PlayerType? = null)
    fun isVibrationOpen(scene: SoundScene): Boolean
    fun toggleVibration(scene: SoundScene)
    fun setVibration(scene: SoundScene, enable: Boolean)
    fun isSoundEnabled(soundName: String): Boolean
}
