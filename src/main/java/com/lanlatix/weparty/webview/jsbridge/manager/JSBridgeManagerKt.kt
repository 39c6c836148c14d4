/*
 * Top-level helpers that build JSBridgeManager instances and register the factory behind its lazy
 * singleton.
 */
package com.lanlatix.weparty.webview.jsbridge.manager

import filter.WordFilter

/**
 * Call this before the first read of JSBridgeManager.instance, because the lazy block calls
 * initiator!! and throws when it is still null.
 */
fun registerInitiator(initiator: () -> JSBridgeManager) {
    JSBridgeManager.initiator = initiator
}

@Synchronized
fun createManager(config: WordFilter): JSBridgeManager = JSBridgeManager(config)
