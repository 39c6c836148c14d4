/*
 * Keeps offline H5 packages on disk under one root folder, with a zips subfolder for archives and
 * a packages subfolder for unpacked files. It tracks every unpacked package version in an
 * in-memory LRU map together with a running byte total, and deletes the least recently used ones
 * when the total passes a limit. On construction a coroutine scans packages/<id>/<version>
 * folders, reads each pack-info.json and fills the map oldest first. Every public mutator joins
 * that job first, so it acts on the full map. Activating a package stamps its last-used time,
 * moves it to the tail of the map and triggers eviction, which skips packages the loaded manifest
 * lists as dependencies.
 */
package com.lanlatix.frame.cynerix.storage

import android.system.ErrnoException
import android.system.Os
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.FrameListener
import com.lanlatix.frame.cynerix.util.parseJsonFromFile
import com.lanlatix.frame.cynerix.util.writeJsonToFile
import com.lanlatix.frame.util.FileUtils.ensureDirectory
import com.lanlatix.frame.util.FileUtils.moveOrCopyFileOrDirectory
import com.lanlatix.frame.util.FileUtils.pathExists
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cynerix.cache.OfflineH5Manifest
import app.cynerix.cache.OfflinePackageConfig
import app.cynerix.cache.OfflinePackageEntity

/**
 * 离线H5包存储管理器。
 */
class OfflineH5StorageController(
    private val saveRootDir: String,
    private val cacheLimitSize: Long
) : BaseFrame<FrameListener>(), OfflineH5Storage {
    /**
     * Byte limit used when no explicit limit is passed to eviction. It starts at cacheLimitSize
     * and may be lowered once, in initLruMap, when free disk space is short.
     */
    private var lruTargetSize: Long = cacheLimitSize
    /**
     * Sum of totalSize over the entities in lruMap. It changes only in addEntity and removeEntity.
     */
    private var totalCachedSize: Long = 0L
    /**
     * Set only at the end of initLruMap. Until then the config lookups read from disk instead of
     * lruMap.
     */
    private var lruInitialized: Boolean = false
    /**
     * Keyed by buildPackageKey(id, version). Insertion order is recency order: the head is the
     * least recently used and eviction walks from there. A re-activated package is removed and
     * re-added, so it moves to the tail.
     */
    private val lruMap: LinkedHashMap<String, OfflinePackageEntity> = LinkedHashMap()
    /**
     * Snapshot of lruMap values, republished after every add or remove so observers see the
     * current order.
     */
    private val entitiesFlow = MutableStateFlow<List<OfflinePackageEntity>>(emptyList())
    /**
     * The startup scan job. Mutators join it so that they never act on a half-built map.
     */
    private var initJob: Job? = null
    /**
     * Last manifest read from or moved into manifest.json. Eviction reads its dependency lists,
     * and a null manifest means nothing is protected.
     */
    private var manifest: OfflineH5Manifest? = null

    // zip 包目录
    override val storageRoot: String
        get() = zipsDir

    // 存储根目录
    override val manifestPath: String
        get() = rootDir

    // manifest.json 的路径
    override val offlineRootPath: String
        get() = File(manifestPath, "manifest.json").absolutePath

    // 解压后的包目录
    override val packagesPath: String
        get() = packagesDir

    /**
     * Each directory is created on first access, so later file writes can assume it exists.
     */
    private val rootDir by lazy {
        File(saveRootDir).also { ensureDirectory(it) }.absolutePath
    }
    private val zipsDir by lazy {
        File(rootDir, "zips").also { ensureDirectory(it) }.absolutePath
    }
    private val packagesDir by lazy {
        File(rootDir, "packages").also { ensureDirectory(it) }.absolutePath
    }

    /**
     * Runs the scan asynchronously. Callers that need the map must join initJob rather than assume
     * the scan has finished.
     */
    init {
        initJob = launch {
            initLruMap()
        }
    }

    // ── 对外接口 ───────────────────────────────────────────────────────────
    override fun setCacheLimit(limit: Long) {
        // The limit applies to this one eviction pass only; it does not replace lruTargetSize.
        launch {
            initJob?.join()
            runLruClearIfNeeded(limit)
        }
    }

    override fun setPackageUrl(
        packageId: String,
        version: String
    ) {
        // Marks the version as just used, then evicts against lruTargetSize, which may remove
        // older packages to make room.
        launch {
            initJob?.join()
            AppBase.logger.d(TAG, "onOfflinePackageInstalled: $packageId-$version")
            activeOfflinePackage(packageId, version)
            runLruClearIfNeeded()
        }
    }

    override suspend fun loadLocalManifest(): OfflineH5Manifest? {
        val path = offlineRootPath
        manifest = parseJsonFromFile<OfflineH5Manifest>(path)
        return manifest
    }

    override suspend fun saveManifest(tempManifestFile: File): Boolean =
        withContext(Dispatcher.ioDispatcher) {
            val dest = File(manifestPath, "manifest.json")
            // The cached manifest is refreshed only if the move or copy succeeded. On failure the
            // previous manifest stays in memory.
            val result = moveOrCopyFileOrDirectory(tempManifestFile, dest)
            if (result) {
                manifest = parseJsonFromFile<OfflineH5Manifest>(dest)
            }
            result
        }

    override fun observePackages(): kotlinx.coroutines.flow.Flow<List<OfflinePackageEntity>> =
        entitiesFlow

    // ── LRU 缓存管理 ───────────────────────────────────────────────────────

    /**
     * 当缓存总大小超过 [specifiedCacheLimitSize] 时，按 LRU 顺序删除多余的包，直至降至 80% 水位线。
     * 被其他包依赖的包不会被删除。
     */
    private suspend fun runLruClearIfNeeded(
        specifiedCacheLimitSize: Long = lruTargetSize
    ) {
        // Eviction starts only when the total exceeds the limit. At or below it, nothing is
        // deleted.
        if (totalCachedSize <= specifiedCacheLimitSize) {
            AppBase.logger.d(TAG, "runLruClearIfNeeded: cachedSize=${totalCachedSize / 1024 / 1024}MB <= specifiedCacheLimitSize=${specifiedCacheLimitSize / 1024 / 1024}MB, skip clear")
            return
        }
        AppBase.logger.d(
            TAG,
            "runLruClearIfNeeded: start, cachedSize=${totalCachedSize / 1024 / 1024}MB, specifiedCacheLimitSize=${specifiedCacheLimitSize / 1024 / 1024}MB"
        )

        // 构建依赖关系映射：dependencyKey -> 依赖该包的上游包集合（被依赖的包不应被删除）
        val dependencyMap = mutableMapOf<String, MutableSet<String>>()
        // Maps each dependency key to the packages that need it. Any key that appears here is
        // never evicted, whoever depends on it.
        manifest?.packages?.forEach { upstream ->
            upstream.dependencies.forEach { dep ->
                val depKey = OfflinePackageEntity.buildPackageKey(dep.id, dep.version)
                dependencyMap
                    .getOrPut(depKey) { mutableSetOf() }
                    .add(OfflinePackageEntity.buildPackageKey(upstream.id, upstream.version))
            }
        }
        val toClear = mutableListOf<OfflinePackageEntity>()
        // The pass aims to get down to 80% of the limit. For example, with 120 MB cached and a 100
        // MB limit, this is 40 MB, so the oldest unprotected packages are selected until their
        // sizes add up to at least 40 MB.
        var remainingSize = totalCachedSize - specifiedCacheLimitSize * 0.8
        AppBase.logger.d(TAG, "runLruClearIfNeeded: lruMap = ${lruMap.map { it.key to it.value.offlinePackageConfig?.lastUsedTime }}")
        // Iterates from oldest to newest. Once the target is met, the remaining entries are passed
        // over.
        lruMap.values.forEach { entity ->
            if (remainingSize <= 0) return@forEach
            // A protected package is skipped, but the pass goes on to newer ones. This means
            // recently used packages can be selected in its place.
            if (entity.packageKey in dependencyMap) {
                AppBase.logger.d(TAG, "runLruClearIfNeeded: skip delete, ${entity.packageKey} is depended by ${dependencyMap[entity.packageKey]}")
                return@forEach
            }
            remainingSize -= entity.totalSize
            toClear.add(entity)
        }
        AppBase.logger.d(TAG, "runLruClearIfNeeded: toDelete=${toClear.map { it.packageKey }}")
        val beforeSize = totalCachedSize
        // Both the unpacked folder and the zip must delete successfully before the entity leaves
        // the map and its size is subtracted. A partial failure keeps the entity counted.
        toClear.forEach { entity ->
            // 先删除解压文件，成功后再删除 zip
            val deleteFileResult = deleteDirectory(entity.packageDirPath) && deleteDirectory(entity.zipPath)
            if (deleteFileResult) {
                removeEntity(entity)
            }
        }
        val deleteSize = (beforeSize - totalCachedSize) / 1024 / 1024
        val cachedSize = totalCachedSize / 1024 / 1024
        AppBase.logger.d(TAG, "runLruClearIfNeeded: done, deleteSize = ${deleteSize}MB, current cachedSize=${cachedSize}MB, lruMap=${lruMap.map { it.key to it.value.offlinePackageConfig?.lastUsedTime }}")
    }

    /**
     * If the key already exists, the value is replaced without moving its position and its size is
     * added again. Callers therefore remove the old entry first, as activeOfflinePackage does.
     */
    private fun addEntity(entity: OfflinePackageEntity) {
        totalCachedSize += entity.totalSize
        lruMap[entity.packageKey] = entity
        entitiesFlow.value = lruMap.values.toList()
        AppBase.logger.d(TAG, "addEntity: added=$entity, size=${entity.totalSize} cachedSize=$totalCachedSize, lruMap=${lruMap.map { it.key to it.value.offlinePackageConfig?.lastUsedTime }}")
    }

    /**
     * Removing a key that is already gone is harmless for the map, but the size is still
     * subtracted.
     */
    private fun removeEntity(entity: OfflinePackageEntity) {
        lruMap.remove(entity.packageKey)
        totalCachedSize -= entity.totalSize
        entitiesFlow.value = lruMap.values.toList()
        AppBase.logger.d(TAG, "removeEntity: removed=$entity, size=${entity.totalSize}, cachedSize=$totalCachedSize, lruMap=${lruMap.map { it.key to it.value.offlinePackageConfig?.lastUsedTime }}")
    }

    private suspend fun initLruMap() {
        AppBase.logger.d(TAG, "initLruMap start")
        // Collects the second-level folders packages/<id>/<version>. Plain files are ignored at
        // both levels.
        val packageVersionDirs = File(packagesDir).listFiles { packageDir ->
            packageDir.isDirectory
        }.orEmpty()
            .flatMap { packageDir ->
                packageDir.listFiles { versionDir ->
                    versionDir.isDirectory
                }.orEmpty().toList()
            }

        // Version folders without a readable pack-info.json are dropped and not counted toward the
        // total.
        val entities = packageVersionDirs.mapNotNull { packageVersionDir ->
            val packageVersionDirPath = packageVersionDir.path
            val config = loadOfflinePackageConfig(packageVersionDirPath) ?: return@mapNotNull null
            // The parent folder name is used as the package id; config.name is only a fallback.
            val packageId = packageVersionDir.parentFile?.name ?: config.name
            val version = packageVersionDir.name
            OfflinePackageEntity(
                packageId = packageId,
                version = version,
                packageDirPath = packageVersionDirPath,
                zipPath = resolveUrl(packageId, version),
                offlinePackageConfig = config
            )
        }

        // 按最后使用时间顺序加入 LRU
        entities.sortedBy { it.offlinePackageConfig.lastUsedTime }.forEach { addEntity(it) }

        // 更新缓存目标空间，当设备存储可用空间不足 LRU 目标空间，以可用空间为限制
        val availableSpaceSize = getStorageSpaceInfo().second
        // The target is lowered only when free space is positive but smaller than the room left
        // under the limit. For example, with a 500 MB limit, 200 MB cached and 100 MB free, 100 is
        // less than 300, so the target becomes 200 + 80 = 280 MB.
        if (availableSpaceSize in 1..<(cacheLimitSize - totalCachedSize)) {
            // 以可用空间重新计算LRU目标空间
            lruTargetSize = totalCachedSize + (availableSpaceSize * 0.8).toInt()
        }

        lruInitialized = true
        AppBase.logger.d(TAG, "initLruMap end, lruMap = ${lruMap.map { it.key to it.value.offlinePackageConfig?.lastUsedTime }}, cachedSize:${totalCachedSize / 1024 / 1024}MB")
    }

    /**
     * Returns (total bytes, free bytes) of the file system holding saveRootDir, computed as block
     * counts times fragment size. It returns (0, 0) if the path is missing or statvfs fails, and a
     * zero free size leaves lruTargetSize unchanged.
     */
    private fun getStorageSpaceInfo(): Pair<Long, Long> {
        val path = saveRootDir
        if (!pathExists(path)) {
            AppBase.logger.error(TAG_STORAGE_FILE, "getStorageSpaceInfo, file:$path not exist")
            return 0L to 0L
        }
        try {
            val stat = Os.statvfs(path)
            val blockSize = stat.f_frsize
            val totalBlocks = stat.f_blocks
            val availableBlocks = stat.f_bfree
            return totalBlocks * blockSize to availableBlocks * blockSize
        } catch (e: ErrnoException) {
            AppBase.logger.error(TAG_STORAGE_FILE, "getStorageSpaceInfo", e)
        }
        return 0L to 0L
    }

    // ── 离线包路径解析 ──────────────────────────────────────────────────────
    override fun getPackageDir(packageId: String): String = "${packageId}_"

    /**
     * Creates packages/<packageId> as a side effect, even when it is only used for a lookup.
     */
    override fun getPackageRootPath(packageId: String): String {
        val dir = File(packagesDir, packageId)
        ensureDirectory(dir)
        return dir.absolutePath
    }

    override fun buildFilePath(packageName: String, version: String): String {
        return File(getPackageRootPath(packageName), version).absolutePath
    }

    /**
     * For example, package "home" version "1.2" resolves to <root>/zips/home_1.2.zip.
     */
    override fun resolveUrl(packageId: String, version: String): String {
        // zip 包存放在 zipsDir 下，命名规则为 packageId_version.zip
        return File(storageRoot, "${getPackageDir(packageId)}${version}.zip").absolutePath
    }

    /**
     * Removes only the in-memory entry and its size. Files on disk are left in place, and an
     * unknown key does nothing.
     */
    override fun savePackageVersion(
        packageId: String,
        version: String
    ) {
        launch {
            initJob?.join()
            AppBase.logger.d(TAG, "onOfflinePackageUninstalled: $packageId-$version")
            val entity = lruMap[OfflinePackageEntity.buildPackageKey(packageId, version)]
                ?: return@launch
            removeEntity(entity)
        }
    }

    /**
     * After the scan, results come from lruMap. Before it, every entry under the package root is
     * tried, and only those with a parsable config are returned, paired with the folder name as
     * the version.
     */
    override suspend fun getOrLoadAllVersion(name: String): List<Pair<String, OfflinePackageConfig>> =
        withContext(coroutineContext) {
            return@withContext if (lruInitialized) {
                lruMap.values.filter { it.packageId == name }
                    .map { entity -> entity.version to entity.offlinePackageConfig }
            } else {
                val path = getPackageRootPath(name)
                // listFiles returns null when the folder cannot be read, which is treated as
                // having no versions.
                val directories = File(path).listFiles() ?: return@withContext emptyList()

                directories.mapNotNull {
                    loadOfflinePackageConfig(it.absolutePath)?.let { it1 -> it.name to it1 }
                }
            }
        }

    override suspend fun getOrLoadOfflinePackageConfig(
        packageId: String,
        version: String
    ): OfflinePackageConfig? =
        withContext(coroutineContext) {
            // Once the scan has finished, a version missing from the map yields null without
            // checking the disk.
            if (lruInitialized) {
                return@withContext lruMap[OfflinePackageEntity.buildPackageKey(
                    packageId,
                    version
                )]?.offlinePackageConfig
            }
            return@withContext loadOfflinePackageConfig(
                buildFilePath(
                    packageId,
                    version
                )
            )
        }

    /**
     * Reads <path>/pack-info.json. The return value is null when parsing fails or the file is
     * absent.
     */
    override suspend fun loadOfflinePackageConfig(path: String): OfflinePackageConfig? {
        val packageInfoPath = getPackageInfoPath(path)
        return parseJsonFromFile<OfflinePackageConfig>(packageInfoPath)
    }

    /**
     * Returns false if any part of the tree could not be deleted. Files removed before the failure
     * stay removed.
     */
    override suspend fun deleteDirectory(path: String): Boolean {
        return withContext(Dispatcher.ioDispatcher) {
            File(path).deleteRecursively()
        }
    }

    /**
     * Matches by name prefix on direct children only, deleting matching folders recursively.
     */
    override suspend fun deleteFilesWithPrefix(
        inDirectory: String,
        prefix: String
    ) {
        withContext(Dispatcher.ioDispatcher) {
            File(inDirectory).listFiles()?.forEach { file ->
                if (file.name.startsWith(prefix)) {
                    file.deleteRecursively()
                }
            }
        }
    }

    /**
     * Reuses the cached config when the version is in the map. Otherwise it loads the config from
     * disk, and returns without changes if that fails.
     */
    override suspend fun activeOfflinePackage(
        packageId: String,
        version: String
    ) {
        withContext(coroutineContext) {
            initJob?.join()
            AppBase.logger.d(TAG, "activeOfflinePackage: $packageId-$version")
            // 复用 LRU 缓存
            val packageKey = OfflinePackageEntity.buildPackageKey(packageId, version)
            // The key is already gone when removeEntity runs, so that call only subtracts the size
            // and republishes. addEntity below then re-adds the package at the tail.
            val entityInMap = lruMap.remove(packageKey)
            val offlinePackageConfig = if (entityInMap != null) {
                removeEntity(entityInMap)
                entityInMap.offlinePackageConfig
            } else {
                // This version was not tracked before, so its size is counted for the first time
                // when it is added below.
                loadOfflinePackageConfig(
                    buildFilePath(
                        packageId,
                        version
                    )
                ) ?: return@withContext
            }.apply {
                // 更新最后访问时间，用于LRU计算
                lastUsedTime = System.currentTimeMillis()
            }

            // The new entity reuses the same config object, whose lastUsedTime was just updated.
            addEntity(
                OfflinePackageEntity(
                    packageId = packageId,
                    version = version,
                    packageDirPath = buildFilePath(
                        packageId,
                        version
                    ),
                    zipPath = resolveUrl(
                        packageId,
                        version
                    ),
                    offlinePackageConfig = offlinePackageConfig
                )
            )
            // Persists the new lastUsedTime so that the next startup scan orders this package as
            // the most recently used.
            writeJsonToFile(
                getPackageInfoPath(
                    buildFilePath(
                        packageId,
                        version
                    )
                ), offlinePackageConfig
            )
        }
    }

    /**
     * Gives the pack-info.json location inside one version folder. Reads, writes and the startup
     * scan all use it.
     */
    override fun getPackageInfoPath(packageVersionDir: String): String =
        File(packageVersionDir, PACK_INFO).absolutePath

    companion object {
        private const val TAG = "tag_offline_h5_storage"

        private const val TAG_STORAGE_FILE = "tag_storage_file"

        // pack-info.json 文件名常量
        private const val PACK_INFO = "pack-info.json"
    }
}
