/*
 * Persists the advertising ID, referrer URL and referrer install time in a private preferences
 * file, opened through the app context when the object is created.
 */
package com.lanlatix.frame.googleservice

import android.content.Context

import com.lanlatix.frame.util.AppUtil

class GooglePrefs {

    private val prefs = AppUtil.getAppContext().getSharedPreferences("pref_google", Context.MODE_PRIVATE)

    /**
     * Missing keys read as an empty string or 0, and setters use apply, so writes are saved
     * asynchronously.
     */
    var gaid: String
        get() = prefs.getString("key_gp_gaid", "") ?: ""
        set(value) = prefs.edit().putString("key_gp_gaid", value).apply()

    var referrerUrl: String
        get() = prefs.getString("gp_referrer_url", "") ?: ""
        set(value) = prefs.edit().putString("gp_referrer_url", value).apply()

    var referrerInstallTime: Long
        get() = prefs.getLong("gp_referrer_install_time", 0)
        set(value) = prefs.edit().putLong("gp_referrer_install_time", value).apply()

}
