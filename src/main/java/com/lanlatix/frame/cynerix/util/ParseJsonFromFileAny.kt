/*
 * Reads a JSON file into a reified type T on the thread-pool dispatcher, returning null when the
 * file is absent or reading or parsing fails, with failures logged.
 */
package com.lanlatix.frame.cynerix.util

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.text.Charsets
import kotlinx.coroutines.withContext

suspend inline fun <reified T> parseJsonFromFile(filePath: String): T? {
    return withContext(Dispatcher.threadPool) {
        try {
            val file = File(filePath)
            if (!file.exists()) {
                return@withContext null
            }

            // T::class.java drops type arguments, so a generic T such as a list loses its element
            // type.
            InputStreamReader(FileInputStream(file), Charsets.UTF_8).use { reader ->
                return@withContext gson.fromJson(reader, T::class.java)
            }
        } catch (e: Exception) {
            AppBase.instance.logger.error("tag_offline_h5", "parseJsonFromFile: Exception = ${e.message}")
        }
        null
    }
}
