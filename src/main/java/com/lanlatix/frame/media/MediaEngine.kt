/*
 * Combines RTC control, music playback and sound effects into one media interface.
 */
package com.lanlatix.frame.media

interface MediaEngine : RtcController, MusicPlayer, SoundEffectPlayer
