package com.lanlatix.frame.sound

/**
 * The sound player type App holds: the same interface as SoundPlayerApi.
 */
typealias ISoundPlayer = SoundPlayerApi
