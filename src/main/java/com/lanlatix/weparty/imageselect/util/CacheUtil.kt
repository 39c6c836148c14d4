/*
 * Measures and empties the clip-image, image-progress and video-progress cache folders.
 * getCacheSize adds up the three folder sizes, and clearCache hands each of the same three paths
 * to FileUtils.recreateDirectoryPath.
 */
package com.lanlatix.weparty.imageselect.util

import com.lanlatix.frame.storage.file.clipImagePath
import com.lanlatix.frame.storage.file.imageProgressPath
import com.lanlatix.frame.storage.file.videoProgressPath
import com.lanlatix.frame.util.FileUtils
import java.io.File

fun getCacheSize(): Long {
    var cacheSize = 0L
    // The first folder assigns rather than adds, so the running total starts from that folder's
    // size.
    clipImagePath.value.let { cacheSize = FileUtils.getFolderSize(File(it)) }
    imageProgressPath.value.let { cacheSize += FileUtils.getFolderSize(File(it)) }
    videoProgressPath.value.let { cacheSize += FileUtils.getFolderSize(File(it)) }
    return cacheSize
}

fun clearCache() {
    FileUtils.recreateDirectoryPath(clipImagePath.value)
    FileUtils.recreateDirectoryPath(imageProgressPath.value)
    FileUtils.recreateDirectoryPath(videoProgressPath.value)
}
