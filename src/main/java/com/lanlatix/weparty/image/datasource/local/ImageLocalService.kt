/*
 * Holds image settings in the private "pref_image" shared preferences. TypeDelegationPrefs also
 * receives the current AccountModule.uid as a string. resizeQueryConfig reads and writes the
 * "key_resize_query_config" entry.
 */
package com.lanlatix.weparty.image.datasource.local

import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.account.AccountModule
import storage.prefs.TypeDelegationPrefs

object ImageLocalService : TypeDelegationPrefs({ AppUtil.getAppContext().getSharedPreferences("pref_image", 0) }, {
    "${AccountModule.uid}"
}) {
    val instance get() = this

    private val resizeQueryConfigDelegate = PrefKey("key_resize_query_config", "")
    var resizeQueryConfig by resizeQueryConfigDelegate
}
