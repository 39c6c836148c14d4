package com.lanlatix.frame.storage.file

import androidx.annotation.WorkerThread

interface FileCache : FileSaver {
    /**
     * 检查文件是否已经缓存
     * @param url 文件URL
     * @return true表示文件已缓存，false表示未缓存
     */
    fun isFileCached(url: String): Boolean

    /**
     * 根据URL获取缓存文件路径
     * @param url 文件URL
     * @return 缓存文件的路径
     */
    @WorkerThread
    fun fetchCachedPath(url: String, cacheSubDir: com.lanlatix.frame.storage.file.CacheSubDir): String?

    /**
     * 删除指定URL的文件缓存
     * @param url 文件URL
     * @return true表示删除成功，false表示删除失败
     */
    @WorkerThread
    fun deleteCache(url: String): Boolean
}
