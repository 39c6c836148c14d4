/*
 * Writes a string from the web page into WebLocalService preferences. The key gets the current
 * user id appended when the scope is user or unrecognised, so per-user values stay apart. A null
 * value is stored as an empty string.
 */
package com.lanlatix.weparty.webview.jsbridge.method

import app.effect.callback.JsCallback
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.webview.datasource.local.WebLocalService
import com.lanlatix.weparty.webview.jsnativemethod.DataScope

class KVStorageSetJSNativeMethod: JSBridgeMethod<KVStorageSetReq, String> {
    override val methodName: String = "KVStorageSet"

    override fun handle(req: KVStorageSetReq, callback: JsCallback<String>?) {
        val scope = DataScope.fromValue(req.scope)
        // Key "theme" for user 42 becomes "theme42", while device scope keeps "theme";
        // KVStorageGet builds the same key to read it back.
        val realKey = req.key + if (scope == DataScope.USER) ProfileModule.getCurrentUserId().toString() else ""
        val value = req.value ?: ""
        WebLocalService.prefs().edit().putString(realKey, value).apply()
    }
}
