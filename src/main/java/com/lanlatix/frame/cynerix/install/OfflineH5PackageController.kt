/*
 * Installs offline H5 packages from incoming package descriptors. Each descriptor is checked
 * against the client version and its status, then it is left alone, unzipped from an already
 * downloaded zip, uninstalled, or downloaded once its dependencies are installed. When a download
 * finishes, the zip is MD5-checked, extracted into a temporary directory, moved into its version
 * directory and verified against the package config. Success prunes old versions and releases
 * packages that were waiting on this one. Two concurrent maps are shared across coroutines: one
 * holds in-flight unzip jobs keyed by id and version, the other holds packages with the
 * dependencies they still lack.
 */
package com.lanlatix.frame.cynerix.install

import android.os.SystemClock
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.cynerix.data.PackageStatus
import com.lanlatix.frame.cynerix.download.DownloadListener
import com.lanlatix.frame.cynerix.download.OfflinePackageRepository
import com.lanlatix.frame.cynerix.stat.OfflineH5StatEvent
import com.lanlatix.frame.cynerix.stat.OfflineH5StatEvent.Action
import com.lanlatix.frame.cynerix.stat.OfflineH5StatEvent.PackageStep
import com.lanlatix.frame.cynerix.storage.OfflineH5Storage
import com.lanlatix.frame.cynerix.util.buildTempPath
import com.lanlatix.frame.statistics.CommonEventValue.Result
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.AppVersionHelper as PackageUtil
import com.lanlatix.frame.util.ZipUtil
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.im.log.Logger
import app.cynerix.cache.OfflinePackage
import app.cynerix.cache.Dependency

/**
 * Receives package lists and download events through the two listener interfaces. It relies on the
 * storage object for every zip path, directory path and metadata operation.
 */
class OfflineH5PackageController(
    private val storageController: OfflineH5Storage,
    private val downloadController: OfflinePackageRepository
) : BaseFrame<DnsFrameContext>(), OfflineH5InstallListener, DownloadListener {

    /**
     * 跟踪正在解压的任务：key = packageId_version，value = Job
     */
    private val unzippingTasks = ConcurrentHashMap<String, Job>()

    /**
     * 等待依赖安装的包：key = 包，value = 尚未安装的依赖
     */
    private val pendingDependencies = ConcurrentHashMap<OfflinePackage, MutableList<Dependency>>()

    init {
        // Registering at construction routes download completion and deletion callbacks to this
        // instance from the start.
        downloadController.registerDownloadListener(this)
    }

    override fun onPackagesReady(updatePackages: List<OfflinePackage>) {
        // Packages are processed one after another in a single coroutine, so each update, which
        // may suspend on file IO and MD5 hashing, finishes before the next begins. An empty list
        // does nothing.
        launch {
            for (offlinePackage in updatePackages) {
                updateOfflinePackage(offlinePackage)
            }
        }
    }

    /**
     * A version counts as installed only if its directory exists and its contents pass
     * isOfflinePackageValid. A present but corrupt directory returns false without being deleted,
     * so updateOfflinePackage falls through to re-unzip or download it.
     */
    private suspend fun isOfflinePackageInstalled(packageId: String, version: String): Boolean {
        val offlinePackageDir = storageController.buildFilePath(packageId, version)
        if (!File(offlinePackageDir).exists()) {
            AppBase.logger.d("tag_offline_h5_package", "isOfflinePackageInstalled: $packageId${version}package dir not exists")
            return false
        }
        return isOfflinePackageValid(offlinePackageDir)
    }

    override fun onPackageDownloaded(offlinePackage: OfflinePackage) {
        AppBase.logger.d("tag_offline_h5_package", "onZipDownloadSuccess: offlinePackage=$offlinePackage")
        // Unzipping goes through the same de-duplication as updates, and the unzip step checks the
        // zip's MD5 again before extracting.
        launchUnzipIfNeeded(offlinePackage)
    }

    override fun onInstallFailed(packageId: String, version: String) {
        launch {
            // A failed install removes both the extracted directory and the zip for that version,
            // then records the version through savePackageVersion.
            uninstallOfflinePackageReal(packageId, version)
        }
    }

   /**
    * Keeps at most the two highest versions not above the given one. Directory names are compared
    * as plain strings, so the order is lexicographic. Example: installed 1.0, 1.1, 1.2, 2.0 with
    * current 1.2 keeps 1.2 and 1.1, and deletes 1.0 and 2.0.
    */
   private suspend fun clearExtraOfflinePackage(offlinePackage: OfflinePackage) {
       val packageRoot = File(storageController.getPackageRootPath(offlinePackage.id))
       // listFiles returns null when the package root is missing or unreadable, and then there is
       // nothing to prune.
       val installedPackages = packageRoot.listFiles { file -> file.isDirectory } ?: return
       AppBase.logger.d("tag_offline_h5_package", "clearExtraOfflinePackage: installedPackages=${installedPackages.toList()}")
       val currentAndEarlierVersions = installedPackages.map { it.name }
           .filter { it <= offlinePackage.version }
       // 只保留不高于当前版本的最新两个版本，其余目录全部卸载
       val versionsToKeep = currentAndEarlierVersions.sortedDescending().take(2)
       // Directories above the current version never enter versionsToKeep, so they are deleted
       // too.
       val packagesToDelete = installedPackages.filter { it.name !in versionsToKeep }
       AppBase.logger.d("tag_offline_h5_package", "clearExtraOfflinePackage: packagesToDelete=${packagesToDelete.toList()}")

       packagesToDelete.forEach {
           // The id passed to uninstall is the name of the directory's parent, not
           // offlinePackage.id.
           val packageId = it.parentFile?.name ?: return@forEach
           val version = it.name
           uninstallOfflinePackageReal(packageId, version)
       }
   }

    /**
     * The job is created lazily so it does no work unless it wins putIfAbsent. Example: two
     * download callbacks for id "abc", version "2" both build key "abc_2". The first stores and
     * starts its job, and the second finds the stored one and cancels its own job before it ever
     * runs.
     */
    private fun launchUnzipIfNeeded(offlinePackage: OfflinePackage) {
        val key = "${offlinePackage.id}_${offlinePackage.version}"
        val newTask = launch(start = CoroutineStart.LAZY) {
            unzipOfflinePackage(offlinePackage)
        }
        val existingTask = unzippingTasks.putIfAbsent(key, newTask)
        AppBase.logger.d("tag_offline_h5_package", "launchUnzipIfNeeded: key = $key existJob = $existingTask")
        if (existingTask == null) {
            // The handler is attached before start so even an instantly finishing job clears its
            // entry. The two-argument remove only deletes the mapping if it still points at this
            // job.
            newTask.invokeOnCompletion {
                unzippingTasks.remove(key, newTask)
                AppBase.logger.d("tag_offline_h5_package", "launchUnzipIfNeeded: unzippingTasks(key = $key) finish and remove")
            }
            AppBase.logger.d("tag_offline_h5_package", "launchUnzipIfNeeded: unzippingTask(key = $key) start")
            newTask.start()
        } else {
            AppBase.logger.d("tag_offline_h5_package", "launchUnzipIfNeeded: unzippingTask(key = $key) already exist")
            newTask.cancel()
        }
    }

    private suspend fun isOfflinePackageZipDownloaded(packageId: String, version: String, md5: String): Boolean {
        // Hashing runs on the thread pool. A missing file or an MD5 mismatch returns false and
        // leaves any existing file in place.
        return withContext(Dispatcher.threadPool) {
            val file = File(storageController.resolveUrl(packageId, version))
            if (!file.exists()) {
                AppBase.logger.d("tag_offline_h5_package", "isOfflinePackageZipDownloaded: $packageId${version}zip file not exists")
                return@withContext false
            }
            FileUtils.computeMd5(file) == md5
        }
    }

    /**
     * Removes every stored version through uninstallOfflinePackageReal, which records each one. It
     * then deletes the whole package root and every file under storageRoot whose name starts with
     * the package's directory name.
     */
    private suspend fun uninstallApp(offlinePackage: OfflinePackage) {
        // 1. 卸载当前包的所有版本
        val packageVersions = storageController.getOrLoadAllVersion(offlinePackage.id)
        packageVersions.forEach {
            uninstallOfflinePackageReal(offlinePackage.id, it.first)
        }
        // 2. 删除该包的所有文件和元数据
        val packageDir = storageController.getPackageRootPath(offlinePackage.id)
        storageController.deleteDirectory(packageDir)
        storageController.deleteFilesWithPrefix(storageController.storageRoot, storageController.getPackageDir(offlinePackage.id))
    }

    /**
     * For each waiting package, drops the first dependency matching both id and version of the
     * installed package. Example: P waits on [A@1, B@2]. Installing A@1 leaves [B@2], and
     * installing B@2 empties the list, so P is released.
     */
    private fun notifyOfflinePackageInstalled(offlinePackage: OfflinePackage) {
        val installedPackages = mutableListOf<OfflinePackage>()
        val iterator = pendingDependencies.iterator()
        while (iterator.hasNext()) {
            val (waitingPackage, list) = iterator.next()
            list.firstOrNull { it.id == offlinePackage.id && it.version == offlinePackage.version }?.let {
                list.remove(it)
            }
            if (list.isEmpty()) {
                installedPackages.add(waitingPackage)
                // Removal goes through the iterator so the map can be changed while it is being
                // walked.
                iterator.remove()
            }
        }
        // Downloads start only after the scan ends, so no download is triggered while the map is
        // being iterated.
        for (waitingPackage in installedPackages) {
            AppBase.logger.d("tag_offline_h5_package", "notifyOfflinePackageInstalled: ${waitingPackage.id} ${waitingPackage.version} all dependencies are installed, start downloading.")
            downloadController.downloadOfflinePackage(waitingPackage)
        }
    }

    /**
     * Runs MD5 check, extraction, move, content check, then pruning and dependent release,
     * reporting a stat event for each step. Any failure stops the chain, and a failed content
     * check or exception removes the target directory.
     */
    private suspend fun unzipOfflinePackage(offlinePackage: OfflinePackage) {
        val start = SystemClock.elapsedRealtime()
        val isMd5Valid = isOfflinePackageZipDownloaded(
            offlinePackage.id,
            offlinePackage.version,
            offlinePackage.md5
        )

        // The MD5 step is reported whether it passed or failed, and its duration includes hashing
        // the zip.
        OfflineH5StatEvent(Action.PACKAGE).apply {
            opKey.withValue(PackageStep.VERIFY_ZIP_MD5)
            resultKey.withValue(Result.SUCCESS.takeIf { isMd5Valid } ?: Result.FAILED)
            strKey1.withValue(offlinePackage.id)
            strKey3.withValue(offlinePackage.version)
            durationKey.withValue(SystemClock.elapsedRealtime() - start)
        }.report()

        if (!isMd5Valid) {
            AppBase.logger.d("tag_offline_h5_package", "unzipOfflinePackage: zip not downloaded or md5 check failed $offlinePackage")
            return
        }

        val packageZipPath = storageController.resolveUrl(offlinePackage.id, offlinePackage.version)
        val targetDirPath = storageController.buildFilePath(offlinePackage.id, offlinePackage.version)
        // Extracting into a temporary directory means the version directory appears only after a
        // full unzip and a successful move. The finally block removes the temporary directory on
        // every path.
        val tempDirPath = buildTempPath(targetDirPath)
        val tempDirFile = File(tempDirPath)
        val targetDirFile = File(targetDirPath)
        AppBase.logger.d("tag_offline_h5_package", "unzipOfflinePackage: packageZipPath=$packageZipPath, targetDirPath=$targetDirPath, tempDirPath=$tempDirPath")
        try {
            val unzipStart = SystemClock.elapsedRealtime()
            val unzip = ZipUtil.unzip(
                File(packageZipPath),
                tempDirFile
            )

            AppBase.logger.d("tag_offline_h5_package", "unzipOfflinePackage: unzip=$unzip")
            // Pairs success with a stat reason: null on success, RENAME_ERROR when the move fails,
            // and UNZIP_ERROR when extraction returns false.
            val (success, reason) = if (unzip) {
                val renameSuccess = FileUtils.moveOrCopyFileOrDirectory(
                    tempDirFile,
                    targetDirFile
                )
                if (renameSuccess) {
                    true to null
                } else {
                    AppBase.logger.d("tag_offline_h5_package", "unzipOfflinePackage: rename failed")
                    false to OfflineH5StatEvent.Reason.RENAME_ERROR
                }
            } else {
                false to OfflineH5StatEvent.Reason.UNZIP_ERROR
            }
            OfflineH5StatEvent(Action.PACKAGE).apply {
                opKey.withValue(PackageStep.UNZIP)
                resultKey.withValue(Result.SUCCESS.takeIf { success } ?: Result.FAILED)
                reasonKey.withValue(reason)
                strKey1.withValue(offlinePackage.id)
                strKey3.withValue(offlinePackage.version)
                durationKey.withValue(SystemClock.elapsedRealtime() - unzipStart)
            }.report()
            // Content is verified in the final directory after the move. Failure deletes that
            // directory, so no unverified version directory is left behind.
            val isValid = if (success) {
                val validStart = SystemClock.elapsedRealtime()
                val isOfflinePackageValid = isOfflinePackageValid(targetDirPath)
                OfflineH5StatEvent(Action.PACKAGE).apply {
                    opKey.withValue(PackageStep.VERIFY_CONTENT)
                    resultKey.withValue(Result.SUCCESS.takeIf { isOfflinePackageValid } ?: Result.FAILED)
                    strKey1.withValue(offlinePackage.id)
                    strKey3.withValue(offlinePackage.version)
                    durationKey.withValue(SystemClock.elapsedRealtime() - validStart)
                }.report()
                if (isOfflinePackageValid) {
                    // The package URL is recorded only after the contents pass verification.
                    storageController.setPackageUrl(offlinePackage.id, offlinePackage.version)
                    true
                } else {
                    AppBase.logger.d("tag_offline_h5_package", "unzipOfflinePackage: PackageValid failed, deleteFiles $targetDirFile")
                    FileUtils.deleteRecursively(targetDirFile)
                    false
                }

            } else {
                false
            }
            // Pruning and releasing dependents happen only after a fully verified install.
            if (isValid) {
                clearExtraOfflinePackage(offlinePackage)
                notifyOfflinePackageInstalled(offlinePackage)
            }
        } catch (e: Exception) {
            Logger.info("tag_offline_h5_package", "unzipOfflinePackage: Exception=$e")
            // Any exception from extraction, the move or verification is reported as a failed
            // UNZIP step, with the exception message as reason, and the target directory is
            // removed.
            OfflineH5StatEvent(Action.PACKAGE).apply {
                opKey.withValue(PackageStep.UNZIP)
                resultKey.withValue(Result.FAILED)
                strKey1.withValue(offlinePackage.id)
                strKey3.withValue(offlinePackage.version)
                reasonKey.withValue(e.message)
            }.report()
            FileUtils.deleteRecursively(targetDirFile)
        } finally {
            FileUtils.deleteRecursively(tempDirFile)
        }
    }

    /**
     * Deletes the extracted directory and the zip path, both through deleteDirectory, and logs
     * whether each still exists. It then records the version through savePackageVersion.
     */
    private suspend fun uninstallOfflinePackageReal(packageId: String, version: String) {
        val packageDir = storageController.buildFilePath(packageId, version)
        storageController.deleteDirectory(packageDir)
        AppBase.logger.d("tag_offline_h5_package", "uninstallOfflinePackage: delete pkgDir $packageDir, pkgDir.exists() = ${File(packageDir).exists()}")
        val zipsDir = storageController.resolveUrl(packageId, version)
        storageController.deleteDirectory(zipsDir)
        AppBase.logger.d("tag_offline_h5_package", "uninstallOfflinePackage: delete zip $zipsDir, zipsDir.exists() = ${File(zipsDir).exists()}")
        storageController.savePackageVersion(packageId, version)
    }

    /**
     * Example: minClientVersion 120 against app version code 110 uninstalls that version and
     * stops. ACTIVE packages that are installed only get pruning, and ACTIVE packages with a valid
     * zip only get unzipped. Any other ACTIVE package falls through to the dependency check.
     * DISABLED removes all versions, while DEPRECATED and unknown statuses change nothing.
     */
    private suspend fun updateOfflinePackage(offlinePackage: OfflinePackage) {
        if (offlinePackage.minClientVersion > PackageUtil.getVersionCode()) {
            AppBase.logger.d("tag_offline_h5_package", "updateOfflinePackage: offlinePackage.minClientVersion ${offlinePackage.minClientVersion} > PackageUtil.getVersionCode() ${PackageUtil.getVersionCode()} ${offlinePackage.id} ${offlinePackage.version}")
            uninstallOfflinePackageReal(
                offlinePackage.id,
                offlinePackage.version
            )
            return
        }
        when (offlinePackage.status) {
            PackageStatus.ACTIVE.value -> {
                AppBase.logger.d("tag_offline_h5_package", "updateOfflinePackage: package：actived ${offlinePackage.id} ${offlinePackage.version}")

                if (isOfflinePackageInstalled(
                        offlinePackage.id,
                        offlinePackage.version
                    )
                ) {
                    AppBase.logger.d("tag_offline_h5_package", "updateOfflinePackage: packageInstalled ${offlinePackage.id} ${offlinePackage.version}")
                    clearExtraOfflinePackage(offlinePackage)
                    return
                } else if (isOfflinePackageZipDownloaded(
                        offlinePackage.id,
                        offlinePackage.version,
                        offlinePackage.md5
                    )
                ) {
                    AppBase.logger.d("tag_offline_h5_package", "updateOfflinePackage: packageDownloaded ${offlinePackage.id} ${offlinePackage.version} md5 = ${offlinePackage.md5}")
                    launchUnzipIfNeeded(offlinePackage)
                    return
                }
            }

            PackageStatus.DISABLED.value -> {
                AppBase.logger.d("tag_offline_h5_package", "updateOfflinePackage: package：disabled ${offlinePackage.id} ${offlinePackage.version}")
                uninstallApp(offlinePackage)
                return
            }

            PackageStatus.DEPRECATED.value -> {
                AppBase.logger.d("tag_offline_h5_package", "updateOfflinePackage: package：deprecated ${offlinePackage.id} ${offlinePackage.version}")
                return
            }

            else -> return
        }
        // Dependencies count as installed under the same rule as the package itself: the directory
        // exists and its contents validate.
        val needWaitDependencyList = mutableListOf<Dependency>()
        for (dependency in offlinePackage.dependencies) {
            if (!isOfflinePackageInstalled(dependency.id, dependency.version)) {
                needWaitDependencyList.add(dependency)
            }
        }
        if (needWaitDependencyList.isNotEmpty()) {
            AppBase.logger.d("tag_offline_h5_package", "updateOfflinePackage: ${offlinePackage.id} ${offlinePackage.version} needWaitDependencyList = $needWaitDependencyList")
            // The package is parked with a copy of its missing list, replacing any earlier entry
            // for an equal key. It is downloaded only when notifyOfflinePackageInstalled empties
            // that list.
            pendingDependencies[offlinePackage] = needWaitDependencyList.toMutableList()
            return
        }
        // Reached only for ACTIVE packages that are neither installed nor downloaded and whose
        // dependencies are all installed, including packages with none.
        downloadController.downloadOfflinePackage(offlinePackage)
    }

    /**
     * Only logs; nothing is cleaned up here.
     */
    override fun onPackageDeleted(offlinePackage: OfflinePackage) {
        AppBase.logger.d("tag_offline_h5_package", "onZipDownloadFailed: offlinePackage=$offlinePackage")
    }

    /**
     * Runs on the thread pool and fails when the config cannot be loaded or lists no resources.
     * Resources with an empty fileMd5 are skipped entirely, without even an existence check. Every
     * other resource must be a regular file whose MD5 matches.
     */
    private suspend fun isOfflinePackageValid(packageDir: String): Boolean {
        return withContext(Dispatcher.threadPool) {
            val offlinePackageConfig = storageController.loadOfflinePackageConfig(packageDir)
            AppBase.logger.d("tag_offline_h5_package", "isOfflinePackageValid: offlinePackageConfig=$offlinePackageConfig in package directory: $packageDir")

            if (offlinePackageConfig == null) {
                AppBase.logger.d("tag_offline_h5_package", "isOfflinePackageValid: Validation failed - OfflinePackageConfig is null in package directory: $packageDir")
                return@withContext false
            }
            val resourceList = offlinePackageConfig.resources
            if (resourceList.isEmpty()) {
                AppBase.logger.d("tag_offline_h5_package", "isOfflinePackageValid: Validation failed - offlinePackageConfig.resource list is empty")
                return@withContext false
            }
            for (offlineResource in resourceList) {
                if (offlineResource.fileMd5.isEmpty()) {
                    continue
                }
                // Stripping a leading "./" makes the path relative to the package directory, so
                // "./js/app.js" resolves to packageDir/js/app.js.
                val file = File(packageDir, offlineResource.file.removePrefix("./"))
                if (!file.exists() || !file.isFile) { // Check if file exists and is a file
                    AppBase.logger.d("tag_offline_h5_package", "isOfflinePackageValid: Validation failed - ${offlineResource.file} local file not found at path: ${file.path}")
                    return@withContext false
                }
                if (offlineResource.fileMd5.isNotEmpty()) {
                    val calculatedMd5 = FileUtils.computeMd5(file)
                    if (offlineResource.fileMd5 != calculatedMd5) {
                        AppBase.logger.d("tag_offline_h5_package", "isOfflinePackageValid: Validation failed - ${offlineResource.file} MD5 mismatch for file: ${file.path}")
                        return@withContext false
                    }
                }
                AppBase.logger.d("tag_offline_h5_package", "isOfflinePackageValid: ${offlineResource.file} exits and md5 check success")
            }
            AppBase.logger.d("tag_offline_h5_package", "isOfflinePackageValid: Validation success for package directory: $packageDir")
            return@withContext true
        }
    }
}
