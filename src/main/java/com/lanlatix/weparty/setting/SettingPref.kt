/*
 * Holds app settings as delegated properties backed by the private pref_settings SharedPreferences
 * file, where each property maps to its own key.
 */
package com.lanlatix.weparty.setting

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import storage.prefs.TypeDelegationPrefs

object SettingPref : TypeDelegationPrefs({
    AppUtil.getAppContext().getSharedPreferences("pref_settings", Context.MODE_PRIVATE)
}) {

    var emailStr by PrefKey("key_setting_email_str", "")

    /**
     * 是否展示过恢复message
     */
    var hasSeenRestoreMessage by PrefKey("key_has_seen_restore_message", false)
}
