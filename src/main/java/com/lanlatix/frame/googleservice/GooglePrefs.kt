package com.lanlatix.frame.googleservice

import android.content.Context

import com.lanlatix.frame.util.AppUtil

class GooglePrefs {

    /**
     * Writes use apply(), so they are asynchronous and a crash right after may lose them.
     */
    private val prefs = AppUtil.getAppContext().getSharedPreferences("pref_google", Context.MODE_PRIVATE)

    fun getGaid(): String {
        // An unset gaid reads as an empty string, never null.
        return prefs.getString("key_gp_gaid", "") ?: ""
    }

    fun setGaid(value: String) {
        prefs.edit().putString("key_gp_gaid", value).apply()
    }

    fun getReferrerUrl(): String {
        return prefs.getString("gp_referrer_url", "") ?: ""
    }

    fun setReferrerUrl(value: String) {
        prefs.edit().putString("gp_referrer_url", value).apply()
    }

    fun getReferrerInstallTime(): Long {
        // An unset install time reads as 0.
        return prefs.getLong("gp_referrer_install_time", 0)
    }

    fun setReferrerInstallTime(value: Long) {
        prefs.edit().putLong("gp_referrer_install_time", value).apply()
    }

}
