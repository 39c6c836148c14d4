/*
 * Provides file helpers for offline H5 data: writeJsonToFile serializes an object as UTF-8 JSON
 * off the caller's thread and returns whether it succeeded, and buildTempPath names a sibling
 * temporary path.
 */
package com.lanlatix.frame.cynerix.util

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import kotlin.text.Charsets
import kotlinx.coroutines.withContext

suspend fun <T> writeJsonToFile(filePath: String, data: T): Boolean {
    return withContext(Dispatcher.threadPool) {
        try {
            OutputStreamWriter(FileOutputStream(File(filePath)), Charsets.UTF_8).use { writer ->
                // 将对象写入 Writer
                gson.toJson(data, writer)
            }
            return@withContext true
        } catch (t: Exception) {
            AppBase.instance.logger.error("tag_offline_h5", "parseJsonFromFile: Exception = ${t.message}")
        }
        // Exceptions, such as an unwritable path, are logged and turned into false.
        return@withContext false
    }
}

/**
 * 根据传入的path 获取一个指定的临时path
 */
fun buildTempPath(finalPath: String): String {
    return if (finalPath.endsWith(File.separator)) {
        finalPath.dropLast(1) + "_temp" + File.separator
    } else {
        val lastDotIndex = finalPath.lastIndexOf('.')
        // The dot counts only after the last separator: "/a/c.json" gives "/a/c_temp.json", but
        // "/a.b/c" gives "/a.b/c_temp"; "/a/b/" gives "/a/b_temp/" above.
        if ( lastDotIndex > finalPath.lastIndexOf(File.separator)) {
            val beforePoint = finalPath.substring(0, lastDotIndex)
            val afterPoint = finalPath.substring(lastDotIndex)
            beforePoint + "_temp" + afterPoint
        } else {
            finalPath + "_temp"
        }
    }
}
