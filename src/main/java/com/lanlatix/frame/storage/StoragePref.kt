/*
 * Keeps storage settings in the private "pref_storage" preferences file and stores the timestamp
 * of the last temp cleanup.
 */
package com.lanlatix.frame.storage

import android.content.Context
import storage.prefs.TypeDelegationPrefs
import com.lanlatix.frame.util.AppUtil

internal object StoragePref : TypeDelegationPrefs({
    AppUtil.getAppContext().getSharedPreferences("pref_storage", Context.MODE_PRIVATE)
}) {

    var lastClearTempTs by PrefKey("key_last_clean_temp_ts", 0L)
}
