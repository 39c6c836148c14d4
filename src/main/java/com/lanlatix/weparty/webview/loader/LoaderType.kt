/*
 * Identifies which loader served a resource; its number goes into stats.
 */
package com.lanlatix.weparty.webview.loader

enum class LoaderType(val type: Int) {
    NORMAL(0),
    OKHTTP(1);

    companion object
}
