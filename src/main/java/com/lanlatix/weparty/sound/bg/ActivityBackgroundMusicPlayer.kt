/*
 * Declares a single entry point for starting background music, optionally tied to a given
 * activity.
 */
package com.lanlatix.weparty.sound.bg

import android.app.Activity

interface ActivityBackgroundMusicPlayer {

    fun tryPlayBackgroundMusic(activity: Activity? = null)
}
