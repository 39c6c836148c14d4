/*
 * Supplies a fixed AppStorageConfig: the root directory comes from getDefaultSpPath on every read,
 * the cache limit reports a constant 500 MiB, and custom events passed to the tracker are dropped.
 */
package app.storage.config

import app.callback2.UpdateListener
import com.lanlatix.frame.storage.file.StorageSpaceSource
import com.lanlatix.frame.storage.file.getDefaultSpPath

class DefaultStorageConfig: AppStorageConfig {

    companion object {
        /**
         * 文件最大缓存 500 MB
         */
        private const val MAX_SIZE_WHEN_GT_IN_MEM = 500 * 1024 * 1024L
    }

    override val rootDir: String?
        get() = getDefaultSpPath()

    /**
     * 固定容量的缓存限额提供者
     *
     */
    private class FixedCacheSizeLimit: StorageSpaceSource {
        // Recomputed on each access but always the same constant, 500 * 1024 * 1024 = 524,288,000
        // bytes.
        override val availableSpace: Long
            get() = MAX_SIZE_WHEN_GT_IN_MEM
    }

    override val cacheLimit: StorageSpaceSource = FixedCacheSizeLimit()

    /**
     * 一个空追踪器的实现
     */
    private class NoOpEventTracker: UpdateListener {
        override fun onUpdate(events: Map<String, String>) {
            // Do nothing.
        }
    }

    override val eventTracker: UpdateListener = NoOpEventTracker()

    override val namespace: String
        get() = ""
}
