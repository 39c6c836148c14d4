/*
 * Parses a File's JSON into reified T on the thread-pool dispatcher; a missing file gives null,
 * and any read or parse exception is logged and gives null.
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

suspend inline fun <reified T> parseJsonFromFile(file: File): T? {
    return withContext(Dispatcher.threadPool) {
        try {
            if (!file.exists()) {
                return@withContext null
            }
            // The reader is closed by use before the value leaves the block.
            InputStreamReader(FileInputStream(file), Charsets.UTF_8).use { reader ->
                return@withContext gson.fromJson(reader, T::class.java)
            }
        } catch (e: Exception) {
            AppBase.instance.logger.error("tag_offline_h5", "parseJsonFromFile: Exception = ${e.message}")
        }
        null
    }
}
