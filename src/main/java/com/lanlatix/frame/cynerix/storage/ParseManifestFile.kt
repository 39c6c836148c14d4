/*
 * Parses a given File as UTF-8 JSON into an OfflineH5Manifest, giving null when it does not exist.
 */
package com.lanlatix.frame.cynerix.storage

import app.cynerix.cache.OfflineH5Manifest
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import java.io.File
import kotlin.text.Charsets

internal fun parseManifestFile(file: File): OfflineH5Manifest? {
    return try {
        if (!file.exists()) return null
        // use closes the reader even when gson throws.
        file.reader(Charsets.UTF_8).use { reader ->
            gson.fromJson(reader, OfflineH5Manifest::class.java)
        }
    } catch (e: Exception) {
        // Exceptions are logged and turned into null instead of propagating.
        AppBase.logger.error("tag_offline_h5", "parseJsonFromFile: Exception = ${e.message}")
        null
    }
}
