/*
 * Keeps the JS bridge host whitelist as one JSON string in the private "pref_js_bridge"
 * preferences file, defaulting to an empty string.
 */
package com.lanlatix.weparty.webview

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import storage.prefs.TypeDelegationPrefs

object JSBridgePrefs : TypeDelegationPrefs({
    AppUtil.appContext.getSharedPreferences("pref_js_bridge", Context.MODE_PRIVATE)
}) {

    var whiteHostSet by PrefKey("key_white_host_set", "")

}
