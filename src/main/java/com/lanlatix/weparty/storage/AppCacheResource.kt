/*
 * Names a cache subdirectory for each resource kind and id, so SKIN with id 12 gives "skin_12".
 */
package com.lanlatix.weparty.storage

import com.lanlatix.frame.storage.file.CacheSubDir

enum class AppCacheResource(val value: String) {
    Emotion("emotion"), SKIN("skin");

    fun getCacheSubDir(resourceId: String): CacheSubDir {
        return object : CacheSubDir {
            override fun getSubDir(): String {
                return "${value}_${resourceId}"
            }
        }
    }
}
