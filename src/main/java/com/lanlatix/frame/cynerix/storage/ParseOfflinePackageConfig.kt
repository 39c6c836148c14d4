/*
 * Loads an OfflinePackageConfig from a UTF-8 JSON file at a path with the shared gson, giving null
 * when the file is missing.
 */
package com.lanlatix.frame.cynerix.storage

import app.cynerix.cache.OfflinePackageConfig
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import java.io.File
import kotlin.text.Charsets

internal fun parseOfflinePackageConfig(filePath: String): OfflinePackageConfig? {
    return try {
        val file = File(filePath)
        if (!file.exists()) return null
        // Gson returns null for an empty file, so that also yields null.
        file.reader(Charsets.UTF_8).use { reader ->
            gson.fromJson(reader, OfflinePackageConfig::class.java)
        }
    } catch (e: Exception) {
        // Logs and returns null on any exception.
        AppBase.logger.error("tag_offline_h5", "parseJsonFromFile: Exception = ${e.message}")
        null
    }
}
