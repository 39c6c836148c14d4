/*
 * Persists web-view settings as delegated properties in the private "pref_web" shared preferences.
 * The lucky-dialog and luck-coin entries use PrefUserKey together with a provider that returns the
 * current profile user id as a string. The web version and offline URL JSON entries use plain
 * PrefKey.
 */
package com.lanlatix.weparty.webview.datasource.local

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import app.im.log.Logger
import storage.prefs.TypeDelegationPrefs

object WebLocalService : TypeDelegationPrefs(prefs = { AppUtil.getAppContext().getSharedPreferences("pref_web", Context.MODE_PRIVATE) }, userIdProvider = {
    ProfileModule.getCurrentUserId().toString()
}) {
    // These flags default to the string "false", not a Boolean, so callers read and write them as
    // text.
    private val needToShowLuckyDialogKey = PrefUserKey("key_need_to_show_lucky_dialog", "false")
    var needToShowLuckyDialog by needToShowLuckyDialogKey

    private val lastUpdateTimeKey = PrefUserKey("key_last_get_lucky_dialog_time", 0L)
    var lastUpdateTime by lastUpdateTimeKey

    private val luckCoinRegionEnableKey = PrefUserKey("key_luck_coin_region_enable", "false")
    var luckCoinRegionEnable by luckCoinRegionEnableKey

    private val webVersionKey = PrefKey("key_web_version", "")
    var webVersion by webVersionKey

    private val offlineH5UrlsJsonKey = PrefKey("key_offline_urls_json", "")
    var offlineH5UrlsJson by offlineH5UrlsJsonKey

    fun initWebVersion() {
        Logger.info("tag_web_view", "initWebVersion, webVersion:$webVersion")
        // Writes "1.0.0" only when the stored value is still the empty default, so a version that
        // was already saved is kept.
        if (webVersion.isEmpty()) webVersion = "1.0.0"
    }
}
