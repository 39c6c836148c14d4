/*
 * Returns a new SoundPlayer on each call, with calls synchronized on the factory object.
 */
package com.lanlatix.frame.sound

import app.sound.SoundEngine

object SoundPlayerFactory {
    @Synchronized
    fun create(config: SoundEngine): ISoundPlayer {
        return SoundPlayer(config)
    }
}
