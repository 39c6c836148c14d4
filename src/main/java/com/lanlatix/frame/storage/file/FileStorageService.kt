/*
 * Keeps an access-ordered index of the entries under the cache directory and their total size, and
 * evicts the least recently used entries when a save finds the total at or above a limit. saveFile
 * is the main path. It checks that the target lies under the cache directory and builds the index
 * on first use. It then evicts if needed, runs the caller's RemoteFetcher to write the data, and
 * records what landed on disk. fetchCachedPath sends an unzip through saveFile, and isFileCached
 * refreshes an entry's use time on a pool thread. fileEntities and cachedSize are shared state
 * guarded by lock, while temp directories other than the current one are swept in the background.
 */
package com.lanlatix.frame.storage.file

import android.system.ErrnoException
import android.system.Os
import android.os.SystemClock
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.RemoteFetcher
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.storage.StoragePref
import com.lanlatix.frame.storage.constant.StorageFileUnzipError
import com.lanlatix.frame.storage.constant.StorageFileWriteError
import com.lanlatix.frame.storage.constant.StorageSavePathError
import com.lanlatix.frame.util.ZipUtil
import com.lanlatix.frame.util.FileUtils.deletePath
import com.lanlatix.frame.util.FileUtils.deleteRecursively
import com.lanlatix.frame.util.FileUtils.fileExists
import com.lanlatix.frame.util.FileUtils.pathExists
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileStorageService(private val config: StorageSpaceSource) : FileService, FileCache {

    /**
     * The current run's temp directory is named by construction time in milliseconds, and
     * clearTempUnUsingDir deletes every sibling whose absolute path differs from this value.
     */
    private var tempUsingDir = StorageDir(
        path = System.currentTimeMillis().toString(),
        parentPath = getTempDir()
    ).resolve()

    /**
     * 缓存文件列表
     */
    private val fileEntities = LinkedHashMap<String, FileEntity>(
        0, // 容量（初始为0，可扩容）
        0.75f, // 加载因子（可自定义）
        true // 按访问顺序排序（accessOrder=true 时）
    )
    /**
     * Starts at the configured size and may be lowered once in initFileEntities. saveFile starts
     * eviction when cachedSize reaches this value.
     */
    private var cacheLimitSize = config.availableSpace
    /**
     * Set before the scan, inside lock, so a second caller that enters after the first does not
     * scan again. saveFile reads it without the lock only as a fast path.
     */
    private val initialized = AtomicBoolean(false)

    // 已缓存的大小
    private var cachedSize = 0L

    /**
     * Held by every method that reads or changes fileEntities or cachedSize, and by the eviction
     * check in saveFile.
     */
    private var lock = Object()

    init {
        if (AppBase.isDebug) {
            AppBase.logger.d(TAG, "tempUsingDir:$tempUsingDir")
        }
        scheduleClearTempUnUsingDir()
    }

    /**
     * Returns zeros when the path is missing or statvfs throws. A zero availableSpace makes
     * initFileEntities keep the configured limit.
     */
    fun getStorageSpaceInfo(): StorageSpaceInfo {
        val filePath = getPublicFilesPath()
        if (!pathExists(filePath)) {
            AppBase.logger.error(TAG, "getStorageSpaceInfo, file:$filePath not exist")
            return StorageSpaceInfo(availableSpace = 0, totalSpace = 0)
        }

        return try {
            // Where the platform gives no statvfs (the host runtime), the JVM's view of the same disk is used.
            val stat = Os.statvfs(filePath)
                ?: return File(filePath).let { StorageSpaceInfo(availableSpace = it.freeSpace, totalSpace = it.totalSpace) }

            // 获取文件系统块大小
            val blockSize = stat.f_frsize

            // 总空间 = 总块数 * 块大小
            val totalBlocks = stat.f_blocks
            // For example, 1,000 blocks of 4,096 bytes give 4,096,000 bytes.
            val totalSpace = totalBlocks * blockSize

            // 可用空间 = 空闲块数 * 块大小
            // 注：f_bavail 是普通用户可见的可用块，比 f_bfree 更准确
            val availableBlocks = stat.f_bfree
            val availableSpace = availableBlocks * blockSize

            StorageSpaceInfo(availableSpace = availableSpace, totalSpace = totalSpace)
        } catch (e: ErrnoException) {
            AppBase.logger.error(TAG, "getStorageSpaceInfo", e)
            StorageSpaceInfo(availableSpace = 0, totalSpace = 0)
        }
    }

    /**
     * Sums file lengths and takes the newest lastModified across the whole tree, ignoring the
     * directories' own timestamps. An empty or unreadable directory yields (0, 0) because
     * listFiles returns null or nothing.
     */
    fun calcDirSizeAndLastUseTs(file: File): Pair<Long, Long> {
        var size = 0L
        var lastUseTs = 0L
        file.listFiles()?.forEach {
            if (it.isDirectory) {
                val (childSize, childLastUseTs) = calcDirSizeAndLastUseTs(it)
                size += childSize
                lastUseTs = maxOf(lastUseTs, childLastUseTs)
            } else {
                size += it.length()
                lastUseTs = maxOf(lastUseTs, it.lastModified())
            }
        }
        return size to lastUseTs
    }

    /**
     * Builds the same entity that listFileEntities builds for one child. saveFile uses it to
     * measure what the fetch actually wrote.
     */
    fun createFileEntity(file: File): FileEntity {
        return if (file.isDirectory) {
            val (size, lastUseTs) = calcDirSizeAndLastUseTs(file)
            if (AppBase.isDebug) {
                AppBase.logger.d(
                    TAG,
                    "calcDirSizeAndLastUseTs, file:${file.absolutePath}, size:$size, lastUseTs:$lastUseTs"
                )
            }
            FileEntity(
                path = file.absolutePath,
                lastUseTs = lastUseTs,
                size = size,
                isDirectory = true
            )
        } else {
            FileEntity(
                path = file.absolutePath,
                lastUseTs = file.lastModified(),
                size = file.length(),
                isDirectory = false
            )
        }
    }

    /**
     * Entries are inserted in ascending lastUseTs, so the oldest sit at the head of the
     * access-ordered map, and evictToFreeSpace removes them first.
     */
    fun initFileEntities() {
        synchronized(lock) {
            if (!initialized.get()) {
                initialized.set(true)
                val spaceInfo = this.getStorageSpaceInfo()
                val startTime = SystemClock.elapsedRealtime()
                val cacheFiles = listFileEntities(File(getCacheDir()))
                cacheFiles
                    .sortedBy { it.lastUseTs }
                    .forEach {
                        addFileEntity(it, EntityFrom.INIT)
                    }

                if (AppBase.isDebug) {
                    AppBase.logger.d(
                        TAG,
                        "init, cacheFileCount:${fileEntities.size}, fileSortedMap:$fileEntities, useTime:${SystemClock.elapsedRealtime() - startTime}"
                    )
                }
                val availableSpace = spaceInfo.availableSpace
                // Shrinks the limit only when the disk has less room than the configured headroom.
                // With a configured 1000 MB, 200 MB cached and 500 MB free, 500 < 800 gives a
                // limit of 200 + 400 = 600 MB. With 900 MB free the limit stays at 1000 MB.
                if (availableSpace > 0 && availableSpace < config.availableSpace - cachedSize) {
                    cacheLimitSize = cachedSize + (availableSpace * 0.8).toLong()
                }
                if (AppBase.isDebug) {
                    AppBase.logger.d(
                        TAG,
                        "init, spaceInfo:$spaceInfo, cachedSize:$cachedSize, cacheLimitSize:${cacheLimitSize}, cacheMaxSize:${config.availableSpace}"
                    )
                }
            }
        }
    }

    /**
     * Only the direct children become entities. Each subdirectory counts as one entity that
     * carries its whole tree's size, so eviction removes it as a unit.
     */
    fun listFileEntities(fileDir: File): MutableList<FileEntity> {

        val entities = mutableListOf<FileEntity>()
        fileDir.listFiles()?.forEach {
            if (it.isDirectory) {
                val (size, lastUseTs) = calcDirSizeAndLastUseTs(it)
                if (AppBase.isDebug) {
                    AppBase.logger.d(
                        TAG,
                        "calcDirSizeAndLastUseTs, file:${it.absolutePath}, size:$size, lastUseTs:$lastUseTs"
                    )
                }
                entities += FileEntity(
                    path = it.absolutePath,
                    lastUseTs = lastUseTs,
                    size = size,
                    isDirectory = true
                )
            } else {
                entities += FileEntity(
                    path = it.absolutePath,
                    lastUseTs = it.lastModified(),
                    size = it.length(),
                    isDirectory = false
                )
            }
        }
        return entities
    }

    fun addFileEntity(fileEntity: FileEntity, from: EntityFrom) {
        synchronized(lock) {
            val startTime = SystemClock.elapsedRealtime()
            // Adds only the difference when the path is already tracked. Replacing a 10-byte entry
            // with a 25-byte one adds 15, while a new path adds its full size.
            cachedSize += fileEntity.size - (fileEntities[fileEntity.path]?.size ?: 0L)
            // put on an access-ordered map moves the entry to the tail, which marks it as the most
            // recently used.
            fileEntities[fileEntity.path] = fileEntity

            if (AppBase.isDebug) {
                AppBase.logger.d(
                    TAG,
                    "addFileEntity, from:$from, cachedSize:$cachedSize, entity:$fileEntity, lastEntity:${fileEntities.values.last()}, cachedSize:$cachedSize, useTime:${SystemClock.elapsedRealtime() - startTime}"
                )
            }
        }
    }

    /**
     * 更新文件的最近使用时间
     */
    fun modifyFileEntity(filePath: String) {
        // The get below also moves the entry to the tail, so a refreshed entry is evicted last.
        // The file timestamp is updated too, so the next startup scan sorts it the same way. An
        // untracked path only has its timestamp set.
        synchronized(lock) {
            val currentTime = System.currentTimeMillis()
            val fileEntity = fileEntities[filePath]
            fileEntity?.lastUseTs = currentTime
            try {
                File(filePath).setLastModified(currentTime)
            } catch (e: Exception) {
                AppBase.logger.error(
                    TAG,
                    "modifyFileEntity, setLastModified, error:$e, entity:$fileEntity"
                )
            }
            if (AppBase.isDebug) {
                AppBase.logger.d(
                    TAG,
                    "modifyFileEntity, entity:$fileEntity, lastEntity:${fileEntities.values.last()}, useTime:${System.currentTimeMillis() - currentTime}"
                )
            }
        }
    }

    /**
     * Only labels the debug log in addFileEntity.
     */
    enum class EntityFrom {
        INIT, SAVE
    }

    // 按最久未使用的顺序删除文件，直到缓存大小不超过[spaceSize]
    fun evictToFreeSpace(spaceSize: Long) {
        // Walks from the least recently used entry until the overshoot is covered. With cachedSize
        // 900 and a target of 640, the overshoot is 260. Entries of 100 and 200 are taken (leaving
        // -40) and the next one is kept.
        var requireSpaceSize = cachedSize - spaceSize
        val deleteList = mutableListOf<FileEntity>()
        for (entry in fileEntities) {
            if (requireSpaceSize <= 0) {
                break
            }
            deleteList.add(entry.value)
            requireSpaceSize -= entry.value.size
        }
        // Deletion runs after the loop because deleteFileEntity removes entries from the map, and
        // removing during iteration would throw ConcurrentModificationException.
        deleteList.forEach {
            deleteFileEntity(it)
        }
    }

    /**
     * Subtracts the size recorded in the entity, not the current size on disk.
     */
    fun deleteFileEntity(fileEntity: FileEntity) {
        synchronized(lock) {
            val startTime = SystemClock.elapsedRealtime()
            fileEntities.remove(fileEntity.path)
            cachedSize -= fileEntity.size
            deleteRecursively(File(fileEntity.path))

            if (AppBase.isDebug) {
                AppBase.logger.d(
                    TAG,
                    "deleteFileEntity, cachedSize:$cachedSize, entity:$fileEntity, cachedSize:$cachedSize, useTime:${SystemClock.elapsedRealtime() - startTime}"
                )
            }
        }
    }

    /**
     * 把[zipFilePath]zip文件解压到新建的[targetCacheSubDir]目录中并返回解压后的目录路径
     */
    override fun fetchCachedPath(zipFilePath: String, targetCacheSubDir: CacheSubDir): String? {
        // The unzip runs as the saveFile fetch, so the extracted directory is size-tracked and
        // evictable like any other entry. Any failure yields null.
        val cacheDirPath = getCacheSubDirPath(targetCacheSubDir)
        val dirFile = createFile(cacheDirPath)
        if (dirFile.exists()) {
            dirFile.delete()
        }
        val cacheResult = saveFile(
            savePath = cacheDirPath,
            callback = object : RemoteFetcher {
                override fun fetch(savePath: String): Result2<Any> {
                    // Returns Success only when ZipUtil.unzip reports true. Otherwise the Failure
                    // carries StorageFileUnzipError.
                    val success = ZipUtil.unzip(File(zipFilePath), File(cacheDirPath))
                    return if (success) {
                        Result2.Success(true)
                    } else {
                        Result2.Failure(StorageFileUnzipError(""))
                    }
                }
            }
        )
        return if (cacheResult is Result2.Success) {
            AppBase.logger.d(
                TAG,
                "unzipFile Successfully, targetDir=$cacheDirPath"
            )
            cacheDirPath
        } else {
            AppBase.logger.error(
                TAG,
                "unzipFile: Failed targetDir=$cacheDirPath, error=${(cacheResult as? Result2.Failure)?.error}"
            )
            null
        }
    }

    /**
     * 支持创建文件和文件夹
     */
    override fun createFile(filePath: String): WeFile {
        // Each call makes a new WeFileImpl with a lambda that returns this service.
        return WeFileImpl(filePath) { this }
    }

    override fun isFileCached(filePath: String): Boolean {
        val file = File(filePath)
        return if (fileExists(file)) {
            // The timestamp refresh is submitted to the pool, so the check returns without waiting
            // for lock.
            Dispatcher.threadPoolExecutor.submit { modifyFileEntity(file.absolutePath) }
            true
        } else {
            false
        }
    }

    /**
     * 把[callback]的返回值的数据写入到[savePath]文件中
     */
    override fun saveFile(savePath: String, callback: RemoteFetcher): Result2<Any> {
        // A plain string-prefix check, done before any initialization or eviction.
        if (!savePath.startsWith(getCacheDir())) {
            val errorMsg = "$savePath must start with ${getCacheDir()}"
            AppBase.logger.error(TAG, errorMsg)
            return Result2.Failure(StorageSavePathError(errorMsg))
        }
        if (!initialized.get()) {
            initFileEntities()
        }
        // Eviction goes down to 80% of the limit rather than to the limit itself, so each save
        // does not trigger another eviction. A limit of 600 evicts down to 480.
        synchronized(lock) {
            val beforeLimitSize = cacheLimitSize
            val beforeCachedSize = cachedSize
            if (beforeCachedSize >= beforeLimitSize) {
                evictToFreeSpace((beforeLimitSize * 0.8).toLong())
            }
        }
        // 同步写 适合IO线程使用
        return try {
            // fetch：远端数据 写入到savePath文件里
            val fetchResult = callback.fetch(savePath)
            AppBase.logger.d(TAG, "saveFile, syncWriteToFile, $fetchResult")
            // The entry is recorded only on success, and its size is measured from disk
            // afterwards, so a directory filled by an unzip is summed recursively.
            if (fetchResult is Result2.Success) {
                addFileEntity(createFileEntity(File(savePath)), EntityFrom.SAVE)
            }

            // Both branches return the fetch result unchanged.
            when (fetchResult) {
                is Result2.Success -> {
                    fetchResult
                }

                is Result2.Failure -> {
                    fetchResult
                }
            }
        } catch (e: IOException) {
            // Only IOException becomes StorageFileWriteError, and any other exception from the
            // fetch propagates to the caller.
            val errorMessage = "write to file:$savePath error:$e"
            AppBase.logger.error(TAG, errorMessage)
            Result2.Failure(StorageFileWriteError(errorMessage))
        }
    }

    /**
     * If the temp directory cannot be listed it returns early without recording a timestamp, so
     * the next construction schedules another sweep.
     */
    suspend fun clearTempUnUsingDir() {
        withContext(Dispatcher.threadPool) {
            val files = File(getTempDir()).listFiles() ?: return@withContext
            files.forEach {
                if (it.absolutePath != tempUsingDir) {
                    if (AppBase.isDebug) {
                        AppBase.logger.d(TAG, "clearTempUnUsingDir, file:${it.absolutePath}")
                    }
                    deleteRecursively(it)
                }
            }
            // Recording the time here makes scheduleClearTempUnUsingDir skip sweeps until the
            // interval has passed again.
            StoragePref.lastClearTempTs = System.currentTimeMillis()
        }
    }

    private fun scheduleClearTempUnUsingDir() {
        val lastClearTime = StoragePref.lastClearTempTs
        // 距上次清理超过7天
        if (System.currentTimeMillis() - lastClearTime > 604800000L) {
            // The scope is not kept anywhere, so nothing cancels the delayed sweep.
            val scope = CoroutineScope(Dispatcher.threadPool)
            scope.launch {
                //在后台执行
                delay(5 * 60 * 1000L)
                //延迟5分钟执行
                clearTempUnUsingDir()
                //执行具体的清除操作
            }
        }
    }

    /**
     * Points at the download directory, not the cache directory that saveFile requires.
     */
    override val rootDir: String
        get() = getDownloadDir()

    /**
     * An untracked path is still deleted from disk, and cachedSize stays unchanged. Holding lock
     * keeps the index and the disk in step with concurrent saves.
     */
    override fun deleteCache(filePath: String): Boolean {
        synchronized(lock) {
            fileEntities.remove(filePath)?.let { cachedSize -= it.size }
            return deletePath(filePath)
        }
    }

    companion object {
        private const val TAG = "tag_storage_file"
    }
}
