/*
 * Wraps the path string in a File and returns FileUtils.deleteRecursively's result.
 */
package com.lanlatix.frame.cynerix.storage

fun deleteDirectoryAt(dirPath: String): Boolean {
    return com.lanlatix.frame.util.FileUtils.deleteRecursively(java.io.File(dirPath))
}
