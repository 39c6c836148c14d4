/*
 * Enumerates download strategies, each paired with a lowercase string value.
 */
package com.lanlatix.frame.cynerix.data

enum class DownloadStrategy(val value: String) {
    ALL("all"),
    WIFI("wifi")
}
