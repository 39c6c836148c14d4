/*
 * Lists H5 notification URIs, each with a consume flag. fromUri looks up a map built once from all
 * entries and returns null for an unknown URI.
 */
package com.lanlatix.weparty.webview.jsbridge.data

enum class H5NotifyUri(val uri: String, val consume: Boolean) {
    LUCKY_PRO_PREMIUM_UNLOCK_NOTIFY("LUCKY_PRO_PREMIUM_UNLOCK_NOTIFY", true);

    companion object {
        private val uriMap = H5NotifyUri.values().associateBy { it.uri }

        fun fromUri(uri: String): H5NotifyUri? {
            return uriMap[uri]
        }
    }
}
