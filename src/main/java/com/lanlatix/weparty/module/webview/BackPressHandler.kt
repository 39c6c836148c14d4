/*
 * Lets a component claim a back press; the Boolean tells whether it consumed it.
 */
package com.lanlatix.weparty.module.webview

interface BackPressHandler {
    fun consumeBackPress(): Boolean
}
