package com.lanlatix.weparty.zalvovo.datasource.local

import android.content.Context
import android.content.SharedPreferences
import com.lanlatix.frame.util.AppUtil

private object PrefsProvider : () -> SharedPreferences {
    /**
     * Each call looks up the private "pref_zalvovo" file from the app context rather than
     * holding one instance.
     */
    override fun invoke(): SharedPreferences = AppUtil.appContext.getSharedPreferences("pref_zalvovo", Context.MODE_PRIVATE)
}
