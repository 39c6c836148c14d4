/*
 * Keeps the send-all settings in the pref_account shared preferences. The current account uid is
 * supplied as a string, and both keys are declared with PrefKey.
 */
package com.lanlatix.weparty.module.gift.datasource.local

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.account.AccountModule
import storage.prefs.TypeDelegationPrefs

object SendAllGiftLocalService : TypeDelegationPrefs(
    { AppUtil.getAppContext().getSharedPreferences("pref_account", Context.MODE_PRIVATE) },
    { AccountModule.uid.toString() }
) {

    //是否显示小tips
    private var showTipIcon by PrefKey("key_show_tip_icon", false)

    //全麦类型 小于0 为不显示 0 全选方式 1-全麦
    var selectBtnType by PrefKey("key_select_same_btn", -1)
}
