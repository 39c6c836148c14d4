/*
 * Builds a directory path from a parent and a name, tries to create it, and falls back to private
 * cache storage when creation fails.
 */
package com.lanlatix.frame.storage.file

import com.lanlatix.frame.util.FileUtils
import java.io.File

class StorageDir(
    val path: String,
    val parentPath: String? = null,
    // 目录创建失败时是否返回私有缓存路径
    val allowFallback: Boolean = true,
) {

    private val resolvedPath: String = ""

    fun resolve(): String {
        if (resolvedPath.isNotEmpty()) {
            return resolvedPath
        }

        // For example, parent "/ext/files" and name "video" give "/ext/files/video/", while a null
        // or empty parent gives "video/".
        val path =
            parentPath.takeIf { !it.isNullOrEmpty() }
                ?.let { "$it${File.separator}" }
                .orEmpty() + path + File.separator

        if (FileUtils.ensureDirectoryPath(path)) {
            return path
        }
        val publicFilesPath = getPublicFilesPath()
        // Only folders under the public files root are retried, with that root swapped for the
        // private cache root.
        if (parentPath == publicFilesPath && path.startsWith(publicFilesPath)) {
            // 可外部存储路径创建失败, 降级到私有路径
            val privatePath = path.replace(publicFilesPath, getPrivateCachePath())
            if (FileUtils.ensureDirectoryPath(privatePath)) {
                return privatePath
            }
        }
        return if (!allowFallback) {
            path
        } else {
            getPrivateCachePath()
        }
    }
}
