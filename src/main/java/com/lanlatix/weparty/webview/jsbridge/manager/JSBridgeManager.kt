package com.lanlatix.weparty.webview.jsbridge.manager

import filter.WordFilter

class JSBridgeManager(private val config: WordFilter) : JSBridgeGate {
    companion object {
        val instance: JSBridgeGate get() = instanceLazy.value

        /**
         * Must be set before instance is first read, or the lazy throws; once the manager exists,
         * later assignments are ignored.
         */
        var initiator: (() -> JSBridgeManager)? = null

        // Created on first access through the registered initiator.
        private val instanceLazy = lazy { initiator!!.invoke() }
    }

    override fun setAllowedHosts(hosts: List<String>) {
        config.addWords(hosts)
    }

    override fun isAllowedUrl(url: String): Boolean {
        return config.containsWord(url)
    }

    override fun isTrustedUrl(url: String): Boolean {
        return config.isBlocked(url)
    }

    // The filter's second word list (WordFilter.containsWord) holds the hosts refused the bridge.
    override fun isBlockedUrl(url: String): Boolean {
        return config.containsWord(url)
    }

}
