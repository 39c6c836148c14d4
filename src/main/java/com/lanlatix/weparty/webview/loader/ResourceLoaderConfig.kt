/*
 * Supplies timeouts, allowed stat hosts, cache location and size, and loader type.
 */
package com.lanlatix.weparty.webview.loader

interface ResourceLoaderConfig {
    fun getReadTimeout(): Long
    fun getAllowedHosts(): Set<String>
    fun getCachePath(): String?
    fun getCacheSizeMb(): Long
    fun getLoaderType(): LoaderType
}
