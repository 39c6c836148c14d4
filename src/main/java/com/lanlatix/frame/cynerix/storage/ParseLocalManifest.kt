/*
 * Parses the file at a path as UTF-8 JSON into an OfflineH5Manifest with the shared gson, giving
 * null when the file is missing.
 */
package com.lanlatix.frame.cynerix.storage

import app.cynerix.cache.OfflineH5Manifest
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import java.io.File
import kotlin.text.Charsets

internal fun parseLocalManifest(filePath: String): OfflineH5Manifest? {
    return try {
        val file = File(filePath)
        if (!file.exists()) return null
        file.reader(Charsets.UTF_8).use { reader ->
            gson.fromJson(reader, OfflineH5Manifest::class.java)
        }
    } catch (e: Exception) {
        // Any read or parse error is logged and becomes null, so callers get a manifest or null.
        AppBase.logger.error("tag_offline_h5", "parseJsonFromFile: Exception = ${e.message}")
        null
    }
}
