/*
 * Reads a JSON file on the thread-pool dispatcher and parses it into the class passed at runtime,
 * returning null for a missing file.
 */
package com.lanlatix.frame.cynerix.util

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.text.Charsets
import kotlinx.coroutines.withContext

suspend fun parseJsonFromFile(filePath: String, clazz: Class<Any>): Any? {
    return withContext(Dispatcher.threadPool) {
        try {
            val file = File(filePath)
            if (!file.exists()) {
                return@withContext null
            }

            InputStreamReader(FileInputStream(file), Charsets.UTF_8).use { reader ->
                gson.fromJson(reader, clazz)
            }
        } catch (e: Exception) {
            // Unlike the other parsers, failures here return null without logging.
            null
        }
    }
}
