/*
 * A switch listener that also reports which sound scene it belongs to.
 */
package com.lanlatix.weparty.sound

import com.lanlatix.weparty.sound.manager.SoundSceneListener

interface SoundSceneProvider : SoundSceneListener {
    fun getScene(): SoundScene
}
