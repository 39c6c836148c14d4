/*
 * Stores two app settings in the private "pref_setting" SharedPreferences and exposes them as
 * delegated properties built on TypeDelegationPrefs key objects.
 */
package com.lanlatix.weparty.module.setting.datasource.local

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import storage.prefs.TypeDelegationPrefs

/**
 * The preferences and the current user id are both passed as lambdas, so the base class fetches
 * them whenever it calls them.
 */
object SettingLocalService : TypeDelegationPrefs(
    { AppUtil.getAppContext().getSharedPreferences("pref_setting", Context.MODE_PRIVATE) },
    { ProfileModule.getCurrentUserId().toString() }
) {
    private val conversationThemeDelegate = PrefUserKey("key_conversation_theme", 1)
    
    // 默认开启
    private val showNotificationSettingNewDelegate = PrefKey("key_show_notification_setting_new", true)

    // Reads and writes go through the delegates above, which default to 1 and true.
    var conversationTheme by conversationThemeDelegate
    var showNotificationSettingNew by showNotificationSettingNewDelegate
}
