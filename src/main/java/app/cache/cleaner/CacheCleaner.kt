/*
 * Provides a storage configuration whose root directory, 500 MB size limit and device-id namespace
 * are exposed as overridden properties. It also acts as its own update listener, so storage update
 * events come back to onUpdate and are reported. Creating an instance posts a five-minute delayed
 * task that submits a background job deleting a fixed list of old resource directories.
 */
package app.cache.cleaner

import app.callback2.UpdateListener
import app.statistics.storage.StorageEvent
import app.storage.config.AppStorageConfig
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.storage.file.StorageSpaceSource
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.weparty.App
import com.lanlatix.weparty.storage.file.FilePath
import java.io.File

/**
 * 缓存清理器.
 * 创建5分钟后在后台删除旧的资源缓存目录
 */
class CacheCleaner: AppStorageConfig, UpdateListener {
    override val rootDir: String
        get() = FilePath.spPath

    override val cacheLimit: StorageSpaceSource = CacheSizeLimit()
    /**
     * Pointing the tracker at this instance routes update events into onUpdate below.
     */
    override val eventTracker: UpdateListener = this
    /**
     * The getter asks the device id service again on every read instead of caching the value.
     */
    override val namespace: String
        get() = App.instance.deviceIdService.getDeviceId()

    /** 缓存上限 500MB */
    class CacheSizeLimit : StorageSpaceSource {
        // 500 * 1024 * 1024 gives 524,288,000 bytes; the L suffix makes the product a Long.
        override val availableSpace = 500 * 1024 * 1024L
    }

    override fun onUpdate(events: Map<String, String>) {
        // Each call builds a new event, copies in the whole map and reports it at once.
        StorageEvent().apply {
            putExtras(events)
            reportNow()
        }
    }

    fun cleanInBackground() {
        // Submitting to the thread pool keeps the recursive deletes off the UI thread that runs
        // the delayed call.
        Dispatcher.threadPoolExecutor.submit {
            val paths = arrayOf(
                FilePath.oldGiftPath,
                FilePath.oldEmotionPath,
                FilePath.oldMusicPath,
                FilePath.oldThemePath,
                FilePath.oldSkinPath,
                FilePath.oldCarPath,
                FilePath.oldActivityPath,
                FilePath.oldRocketPath,
                FilePath.oldLevelPath,
                FilePath.oldCpPath,
                FilePath.oldVideoPath,
                FilePath.oldEffectPath,
                FilePath.oldBackupEffectPath,
                FilePath.oldLabelPath,
                FilePath.oldWeddingPath,
                FilePath.oldFamilyPath
            )
            for (path in paths) {
                // Catching per path lets one failed delete leave the remaining directories still
                // processed.
                try {
                    FileUtils.deleteRecursively(File(path))
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }

    init {
        // 300000 ms is five minutes; each constructed instance schedules its own cleanup run.
        postUiDelayed({ cleanInBackground() }, 300000L)
    }
}
