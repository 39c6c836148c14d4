/*
 * Decides whether web storage keys are shared per device or per user; any unrecognised scope
 * string falls back to USER.
 */
package com.lanlatix.weparty.webview.jsnativemethod

enum class DataScope(val value: String) {
    USER("user"),
    DEVICE("device");

    companion object {
        fun fromValue(value: String): DataScope {
            return DataScope.values().firstOrNull { it.value == value } ?: USER
        }
    }
}
