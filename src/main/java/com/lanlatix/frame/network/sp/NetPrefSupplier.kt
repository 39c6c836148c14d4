/*
 * Returns a function that, when called, opens the private pref_backup_host preferences used by
 * NetPref.
 */
package com.lanlatix.frame.network.sp

import android.content.Context
import android.content.SharedPreferences
import com.lanlatix.frame.util.AppUtil

internal val NetPrefSupplier: () -> SharedPreferences get() = {
    AppUtil.getAppContext().getSharedPreferences("pref_backup_host", Context.MODE_PRIVATE)
}
