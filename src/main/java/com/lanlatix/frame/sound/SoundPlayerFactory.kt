package com.lanlatix.frame.sound

import com.lanlatix.frame.sound.SoundSettings.SoundEngine

object SoundPlayerFactory {
    /**
     * Each call builds a new SoundPlayer. The lock only serializes construction.
     */
    @Synchronized
    fun createSoundPlayer(config: SoundEngine): SoundPlayerApi {
        return SoundPlayer(config)
    }
}
