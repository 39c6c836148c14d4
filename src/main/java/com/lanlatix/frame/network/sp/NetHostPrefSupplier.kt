/*
 * Returns a function that, when called, opens the private pref_backup_valid_host preferences used
 * by NetHostPref.
 */
package com.lanlatix.frame.network.sp

import android.content.Context
import android.content.SharedPreferences
import com.lanlatix.frame.util.AppUtil

internal val NetHostPrefSupplier: () -> SharedPreferences get() = {
    AppUtil.getAppContext().getSharedPreferences("pref_backup_valid_host", Context.MODE_PRIVATE)
}
