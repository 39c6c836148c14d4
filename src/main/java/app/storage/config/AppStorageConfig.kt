package app.storage.config

import app.callback2.UpdateListener
import com.lanlatix.frame.storage.file.StorageSpaceSource

/**
 * 存储数据的依赖
 *
 */
interface AppStorageConfig {
    /**
     * 存储的根目录
     *
     */
    val rootDir: String?
    /**
     * 本地缓存的最大缓存量
     *
     */
    val cacheLimit: StorageSpaceSource
    /**
     * 自定义事件数据的上报
     *
     */
    val eventTracker: UpdateListener
    /**
     * 存储数据的命名空间
     *
     */
    val namespace: String
}
