/*
 * Deletes every entry directly inside a directory whose name starts with the prefix.
 */
package com.lanlatix.frame.cynerix.storage

import java.io.File

fun deleteFilesWithPrefixAt(inDirectory: String, prefix: String) {
    val dir = File(inDirectory)
    // listFiles gives null for a missing or unreadable directory, which returns without deleting.
    val files = dir.listFiles { file ->
        file.name.startsWith(prefix)   // 匹配文件名前缀（不含路径）
    } ?: return
    files.forEach { it.delete() }
}
