/*
 * Callback contract for per-scene switch changes, one for sound effects and one for vibration,
 * each carrying the scene and its new on/off state.
 */
package com.lanlatix.weparty.sound.manager

import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.weparty.sound.SoundScene

interface SoundSceneListener : DnsFrameContext {
    /**
     * 场景的音效开关变化
     */
    fun onSoundSwitchChanged(scene: SoundScene, isOn: Boolean)

    /**
     * 场景的震动开关变化
     */
    fun onVibrationSwitchChanged(scene: SoundScene, isOn: Boolean)
}
