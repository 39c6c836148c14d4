/*
 * Keeps the sound and vibration switches, both on by default, and the per-scene JSON strings,
 * empty by default, in the private pref_sound file. The current account uid is supplied as a
 * string.
 */
package com.lanlatix.weparty.sound

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.account.AccountModule
import storage.prefs.TypeDelegationPrefs

object SoundPref : TypeDelegationPrefs(
    { AppUtil.getAppContext().getSharedPreferences("pref_sound", Context.MODE_PRIVATE) },
    { AccountModule.uid.toString() }) {

    var soundOpen by PrefKey("key_sound", true)
    var vibrationOpen by PrefKey("key_vibration", true)
    var soundSceneJson by PrefKey("key_sound_map", "")
    var vibrationSceneJson by PrefKey("key_vibration_map", "")
}
