/*
 * Tests the SoundPlayer built by SoundPlayerFactory, using a fake Engine that serves as both the
 * SoundEngine and its SoundControl. Its flags are fixed except enabled, and play records each path
 * it is given. With the media SDK off, effects go to SoundPoolPlayer, whose SoundPool is driven
 * and inspected through Robolectric's shadow. With the SDK on, the engine's own effect player
 * takes the sound, and Engine.played shows it.
 */
package com.lanlatix.frame.sound

import app.sound.SoundEngine
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType
import com.lanlatix.frame.sound.soundpool.SoundPoolPlayer
import com.lanlatix.frame.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import soundplayer.SoundControl

@RunWith(RobolectricTestRunner::class)
class SoundPlayerTest {

    /**
     * effectSettings returns the Engine itself, so effect calls land in this object. play returns
     * played.size as the stream id, so the first play gets 1 and the second gets 2, always nonzero
     * and distinct.
     */
    private class Engine : SoundEngine, SoundControl {
        var enabled = true
        val played = mutableListOf<String>()
        override fun isSoundOn() = true
        override fun isPaused() = false
        override fun isMusicOn() = true
        override fun isSoundEnabled() = enabled
        override val sourceName: String? = null
        override val assetPath: String? = null
        override val effectSettings: SoundControl = this
        override fun isMediaSdkEnabled() = false
        override val priority = 60
        override fun setVolume(streamId: Int, volume: Float) {}
        override fun setLoop(streamId: Int, loop: Int) {}
        override fun resume(streamId: Int) {}
        override fun pause(streamId: Int) {}
        override fun stop(streamId: Int) {}
        override fun play(path: String, loop: Int): Int { played += path; return played.size }
    }

    /**
     * JUnit creates a new test instance for each test, so every test starts with a fresh Engine
     * and an empty played list.
     */
    private val engine = Engine()
    private lateinit var player: SoundPlayer

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        // The cast to SoundPlayer exposes getPlayerByType, which pool() needs.
        player = SoundPlayerFactory.create(engine) as SoundPlayer
    }

    /**
     * Wraps the SOUND_POOL player's SoundPool in its shadow, which lets the test fire load
     * callbacks and read back what was played.
     */
    private fun pool() = shadowOf((player.getPlayerByType(PlayerType.SOUND_POOL) as SoundPoolPlayer).soundPool)

    @Test
    fun effectPlaysOnlyWhileSoundIsEnabledAndStops() {
        val path = "/sdcard/audio/btn.mp3"
        // While sound is disabled, the request is expected to leave the path inactive.
        engine.enabled = false
        player.playFilePath(path, SoundType.SOUND, SoundPriority.NORMAL, 0)
        assertFalse(player.isActive(path))

        engine.enabled = true
        player.playFilePath(path, SoundType.SOUND, SoundPriority.HIGH, 0)
        // The sample plays once SoundPool reports it loaded.
        pool().notifyPathLoaded(path, true)
        assertTrue(pool().wasPathPlayed(path))
        // The priority handed to SoundPool is the priority value of SoundPriority.HIGH.
        assertEquals(SoundPriority.HIGH.priority, pool().getPathPlaybacks(path).single().priority)
        assertTrue(player.isActive(path))

        player.stop(path)
        assertFalse(player.isActive(path))
        // Stopping makes the path inactive, but it can still be played again.
        assertTrue(player.isPlayable(path))
    }

    @Test
    fun inChannelTheEngineEffectPlayerTakesTheSound() {
        // Delegates everything to engine except isMediaSdkEnabled. effectSettings therefore still
        // returns engine, and plays are recorded in engine.played.
        val inChannel = object : SoundEngine by engine {
            override fun isMediaSdkEnabled() = true
        }
        val sdkPlayer = SoundPlayerFactory.create(inChannel)
        sdkPlayer.playFilePath("/sdcard/audio/gift.mp3", SoundType.SOUND, SoundPriority.NORMAL, 0)
        assertEquals(listOf("/sdcard/audio/gift.mp3"), engine.played)
        assertTrue(sdkPlayer.isActive("/sdcard/audio/gift.mp3"))
        // A paused sound comes back with resumeAll.
        sdkPlayer.pause("/sdcard/audio/gift.mp3")
        assertFalse(sdkPlayer.isActive("/sdcard/audio/gift.mp3"))
        sdkPlayer.resumeAll()
        // resumeAll restarts the paused sound, so isPlaying is true again.
        assertTrue(sdkPlayer.isPlaying("/sdcard/audio/gift.mp3"))
    }
}
