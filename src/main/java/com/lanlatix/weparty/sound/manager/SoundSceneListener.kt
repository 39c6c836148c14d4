package com.lanlatix.weparty.sound.manager

import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.weparty.sound.SoundScene

/**
 * Listener type that SoundManager2 takes through BaseFrame; both callbacks act on a whole scene.
 */
interface SoundSceneListener : DnsFrameContext {
    /**
     * 设置场景是否静音
     */
    fun setSceneMuted(scene: SoundScene, muted: Boolean)

    /**
     * 设置场景声音是否循环播放
     */
    fun setSceneLooping(scene: SoundScene, looping: Boolean)
}
