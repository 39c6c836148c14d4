/*
 * Keeps the flag-raising voice-mute choice as a delegated preference with default false. It lives
 * in the private pref_operation SharedPreferences, built from the app context and the current user
 * id as a string.
 */
package com.lanlatix.weparty.module.operation.datasource.local

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import storage.prefs.TypeDelegationPrefs

object FlagRaisingLocalService :  TypeDelegationPrefs({
    AppUtil.getAppContext().getSharedPreferences("pref_operation", Context.MODE_PRIVATE)
}, { ProfileModule.instance.getCurrentUserId().toString() }) {

    private val voiceMutePref = PrefKey("key_flag_raising_voice_mute", default = false)

    var flagRaisingVoiceMute by voiceMutePref
}
