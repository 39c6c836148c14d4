/*
 * Returns a function that, when called, opens the private pref_bootstrap_dns_cache preferences
 * through the app Context.
 */
package com.lanlatix.frame.network.sp

import android.content.Context
import android.content.SharedPreferences
import com.lanlatix.frame.util.AppUtil

internal val NetDnsPrefSupplier: () -> SharedPreferences get() = {
    AppUtil.getAppContext().getSharedPreferences("pref_bootstrap_dns_cache", Context.MODE_PRIVATE)
}
