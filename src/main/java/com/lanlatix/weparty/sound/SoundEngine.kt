package com.lanlatix.weparty.sound

import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.sound.manager.getSoundManager
import com.lanlatix.weparty.storage.file.FilePath
import soundplayer.SoundControl

/**
 * All playback calls go to the app's shared sound effect player, and this class keeps no playback
 * state of its own.
 */
class SoundEngine : soundengine.SoundEngine,SoundControl {

    override val priority = 60
    override val assetPath: String = "audio.zip"
    override val sourceName: String?
        get() = FilePath.getAudioPath()
    /**
     * The engine is its own effect settings, so settings calls reach the same player.
     */
    override val effectSettings: SoundControl = this

    override fun isLooping(): Boolean {
        return App.getInstance().getSoundEffectPlayer().isLooping()
    }

    /**
     * Readiness follows the Global scene's sound switch, which is the same check isSoundEnabled
     * makes.
     */
    override fun isReady(): Boolean {
        return getSoundManager().isSoundOn(SoundScene.Global)
    }

    override fun isSoundEnabled(): Boolean {
        return getSoundManager().isSoundOn(SoundScene.Global)
    }

    override fun isPaused(): Boolean {
        return !AppUtil.isFirstLaunch()
    }

    override fun play(filePath: String, loopCount: Int): Int {
        return App.getInstance().getSoundEffectPlayer().playEffect(filePath, loopCount)
    }

    override fun setVolume(soundId: Int, volume: Float) {
        App.getInstance().getSoundEffectPlayer().setEffectVolume(soundId, volume)
    }

    override fun setLoop(soundId: Int, loopCount: Int) {
        App.getInstance().getSoundEffectPlayer().setEffectLoopCount(soundId, loopCount)
    }

    override fun stop(soundId: Int) {
        App.getInstance().getSoundEffectPlayer().stopEffect(soundId)
    }

    override fun pause(soundId: Int) {
        App.getInstance().getSoundEffectPlayer().pauseEffect(soundId)
    }

    override fun resume(soundId: Int) {
        App.getInstance().getSoundEffectPlayer().resumeEffect(soundId)
    }
}
