package com.lanlatix.weparty.module.account

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import storage.prefs.TypeDelegationPrefs

/**
 * Backed by the private pref_account file; userIdProvider ties entries to the current AccountModule
 * uid.
 */
internal object AccountLocalService : TypeDelegationPrefs(
    prefs = { AppUtil.getAppContext().getSharedPreferences("pref_account", Context.MODE_PRIVATE) },
    userIdProvider = { AccountModule.uid.toString() }
) {
    var fbAccount: String by PrefKey("key_fb_account", default = "")
    /** 登录类型 */
    var loginType: String by PrefKey("key_login_type", default = "")
    /** 是否已自动打开过小游戏面板 */
    var hasAutoOpenGamePanel: Boolean by PrefKey("key_has_auto_open_game_panel", default = false)
}
