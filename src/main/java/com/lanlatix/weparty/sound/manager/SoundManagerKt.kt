/*
 * Exposes one SoundManager as ISoundManager, created lazily on first access.
 */
package com.lanlatix.weparty.sound.manager

val soundManager: ISoundManager by lazy {
    SoundManager()
}
