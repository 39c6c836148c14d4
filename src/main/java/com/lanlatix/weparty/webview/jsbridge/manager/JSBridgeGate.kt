/*
 * Contract for URL gating of the JS bridge: configurable allowed hosts plus allowed, trusted and
 * blocked checks.
 */
package com.lanlatix.weparty.webview.jsbridge.manager

interface JSBridgeGate {

    fun setAllowedHosts(hosts: List<String>)

    fun isAllowedUrl(url: String): Boolean

    fun isTrustedUrl(url: String): Boolean

    fun isBlockedUrl(url: String): Boolean

}
