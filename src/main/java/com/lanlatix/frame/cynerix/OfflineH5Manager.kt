/*
 * Keeps a local set of offline H5 web packages in step with a remote manifest and maps page URLs
 * to installed package directories. initialize wires the storage, download and install
 * controllers, loads the stored manifest in loadJob and starts a sniff; further sniffs come from
 * network recovery, entering the foreground, requestSniff and a 30-minute timer. A sniff downloads
 * a small JSON descriptor, and only when its manifest version differs from currentManifest is the
 * manifest downloaded, RSA-verified, parsed, saved and handed to the installer.
 * matchOfflinePackage waits for loadJob, then picks a package for the URL and reports each step as
 * a stat event.
 */
package com.lanlatix.frame.cynerix

import android.net.Uri
import android.os.SystemClock
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.fromJsonErrorNull
import com.lanlatix.frame.data.json.parseJsonFromFile
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.cynerix.download.OfflineH5DownloadController
import com.lanlatix.frame.cynerix.download.OfflinePackageRepository
import com.lanlatix.frame.cynerix.install.OfflineH5InstallListener
import com.lanlatix.frame.cynerix.install.OfflineH5PackageController
import com.lanlatix.frame.cynerix.stat.OfflineH5StatEvent
import com.lanlatix.frame.cynerix.storage.OfflineH5Storage
import com.lanlatix.frame.cynerix.storage.OfflineH5StorageController
import com.lanlatix.frame.cynerix.util.buildTempPath
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ActivityCallback
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ChangeListener
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.addNetworkListener
import app.config5.AppConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.cynerix.cache.OfflineH5Manifest
import app.cynerix.cache.OfflineH5Result
import app.cynerix.cache.OfflinePackage
import app.cynerix.cache.OfflinePackageConfig
import app.cynerix.cache.OfflinePackageEntity
import app.cynerix.cache.Sniff
import app.cynerix.cache.UpdateResult
import java.io.File
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Created on first access. initialize must still be called before the other methods, because the
 * controllers are lateinit and are only set there.
 */
val offlineH5Manager: OfflineH5Controller by lazy { OfflineH5Manager() }

class OfflineH5Manager : BaseFrame<DnsFrameContext>(), OfflineH5Controller, ChangeListener, ActivityCallback {

    /**
     * Set in initialize and passed to both other controllers, so download, install and matching
     * all work on the same storage.
     */
    private lateinit var storageController: OfflineH5Storage

    /**
     * Supplies the JSON fetch, the manifest file download and both download flows.
     */
    private lateinit var downloadController: OfflinePackageRepository

    /**
     * Receives package lists from every successful sniff and from installPackage.
     */
    private lateinit var packageController: OfflineH5InstallListener

    /**
     * replay = 1, so a collector that subscribes after a sniff still gets the latest outcome at
     * once (Update, NoUpdate, Debounced or Failed).
     */
    private val statusFlow = MutableSharedFlow<UpdateResult>(replay = 1)

    /**
     * replay = 1, so a late collector still receives the most recent match result.
     */
    private val matchResultFlow = MutableSharedFlow<OfflineH5Result>(replay = 1)

    /**
     * The manifest used for matching. It is null until loadJob finishes or when nothing is stored,
     * and it is replaced only after a new manifest has been verified and saved.
     */
    private var currentManifest: OfflineH5Manifest? = null

    /**
     * The pending 30-minute timer. It is cancelled and replaced each time a sniff finishes, so at
     * most one timer waits.
     */
    private var sniffJob: Job? = null

    /**
     * Loads the stored manifest. Sniffs, installs and matches join it first, so none of them reads
     * currentManifest before it is loaded.
     */
    private var loadJob: Job? = null

    /**
     * Wall-clock time of the last sniff that passed the debounce check. It starts at 0, so the
     * first checked sniff is never debounced.
     */
    private var lastSniffTime: Long = 0

    /**
     * Null until initialize runs; downloadAndParseSniff reads baseUrl from it.
     */
    private var offlineWebConfig: AppConfig? = null


    /**
     * Order matters. Storage is built first because the other two controllers take it. loadJob is
     * assigned before sniffManifest, so the sniff's join waits for the stored manifest.
     */
    override fun initialize(offlineWebConfig: AppConfig){
        this.offlineWebConfig = offlineWebConfig
        storageController = OfflineH5StorageController(offlineWebConfig.channel, offlineWebConfig.versionCode)
        downloadController = OfflineH5DownloadController(offlineWebConfig.downloader, storageController, offlineWebConfig.httpClient)
        packageController = OfflineH5PackageController(storageController, downloadController)
        addNetworkListener(this)
        AppUtil.addActivityCallback(this)
        reportStorageUsage()
        loadJob = loadLocalSniffAndManifest()
        AppBase.logger.d("tag_offline_h5_manager", "init: sniffManifest")
        sniffManifest()
    }

    override fun getOfflineWebConfig(): AppConfig? {
        return offlineWebConfig
    }

    /**
     * With debounceCheck, a sniff within 600000 ms (10 minutes) of the last accepted one only
     * emits Debounced and schedules no timer. For example, a last sniff at 1,000,000 and now at
     * 1,300,000 give an interval of 300,000, so it stops. Without the check, the time is neither
     * tested nor updated.
     */
    private fun sniffManifest(debounceCheck: Boolean = true) {
        launch {
            // Waits for the stored manifest, so the version comparison does not treat a manifest
            // that is still loading as missing.
            loadJob?.join()
            if (debounceCheck) {
                val now = System.currentTimeMillis()
                val interval = now - lastSniffTime
                if (interval < 600000L) {
                    AppBase.logger.d("tag_offline_h5_manager", "sniffManifest: Debounced. Last sniff was less than 10 minutes ago.")
                    statusFlow.emit(UpdateResult.Debounced)
                    return@launch
                }
                // Stamped before any network work, so a sniff that then fails still blocks
                // debounced sniffs for 10 minutes.
                lastSniffTime = now
            }
            try {
                AppBase.logger.d("tag_offline_h5_manager", "sniffManifest")
                sniffManifestInternal()
            } finally {
                // Runs even when sniffManifestInternal throws or returns early, so the periodic
                // timer keeps going after failed sniffs.
                scheduleNextSniff()
            }
        }
    }

    /**
     * The timer calls sniffManifest with the debounce on. Because 30 minutes exceeds the 10-minute
     * window, that sniff passes unless another sniff was accepted in between; such a sniff would
     * have replaced this timer anyway.
     */
    private fun scheduleNextSniff() {
        // Cancelling first keeps a single timer even when sniffs are triggered from several
        // places.
        sniffJob?.cancel()
        sniffJob = launch {
            AppBase.logger.d("tag_offline_h5_manager", "scheduleNextSniff: Scheduling next sniff in 30 minutes.")
            delay(1800000L)
            AppBase.logger.d("tag_offline_h5_manager", "scheduleNextSniff: sniffManifest")
            sniffManifest()
        }
    }

    /**
     * Compares version strings only for equality, so any difference, higher or lower, triggers a
     * download. On both successful paths packageController.onPackagesReady receives the manifest's
     * package list, whether the manifest changed or not.
     */
    private suspend fun sniffManifestInternal() {
        // A failed download or parse has already emitted Failed, so this simply returns.
        val newSniff = downloadAndParseSniff() ?: return
        val localManifest = currentManifest
        AppBase.logger.d("tag_offline_h5_manager", "sniffManifestInternal: newSniff = $newSniff, currentManifest = $currentManifest")

        // 检查是否需要更新清单文件（版本号不同时需要更新）
        val needUpdateManifest = localManifest == null || newSniff.manifestVersion != localManifest.version

        // Also taken when no manifest is stored yet, in which case the Update event carries a null
        // old version.
        if (needUpdateManifest) {
            AppBase.logger.d("tag_offline_h5_manager", "sniffManifestInternal: Need to update manifest. ${localManifest?.version} -> ${newSniff.manifestVersion}")
            val result = downloadAndVerifyManifest(newSniff) ?: return
            val (file, withNewSniff) = result
            try {
                // currentManifest, the Update event and the installer call happen only if saving
                // succeeds. A failed save leaves the old manifest in use and emits nothing.
                if (storageController.saveManifest(file)) {
                    currentManifest = withNewSniff
                    AppBase.logger.d("tag_offline_h5_manager", "sniffManifestInternal: save new manifest and sniff. currentManifest = $currentManifest")
                    // 触发清单更新事件
                    statusFlow.emit(UpdateResult.Update(localManifest?.version, withNewSniff.version))
                    // Receives the packages of the newly parsed manifest, not those of the
                    // previous one.
                    packageController.onPackagesReady(withNewSniff.packages)
                }
            } finally {
                // Deletes the temporary download whether the save succeeded, failed or threw.
                FileUtils.deleteRecursively(file)
            }
        } else {
            // 版本号相同
            AppBase.logger.d("tag_offline_h5_manager", "sniffManifestInternal: No need to update manifest.")
            // localManifest is known to be non-null here, because the null case took the update
            // branch.
            statusFlow.emit(UpdateResult.NoUpdate(localManifest.version))
            packageController.onPackagesReady(localManifest.packages)
        }
    }

    /**
     * Returns null without emitting anything when no baseUrl is configured. Otherwise it reports a
     * DOWNLOAD stat with its duration, then on success parses the JSON and reports a PARSE stat.
     * Each failure emits Failed on statusFlow before returning null.
     */
    private suspend fun downloadAndParseSniff(): Sniff? {
        val baseUrl = offlineWebConfig?.baseUrl ?: return null

        val downloadStartTime = SystemClock.elapsedRealtime()
        // 下载最新的sniff文件
        val sniffResult = downloadController.fetchJsonString(baseUrl)
        // Only the outcome type matters for the log and the stat; the when below reads the typed
        // data.
        val success = sniffResult is Result2.Success<*>
        AppBase.logger.d("tag_offline_h5_manager", "downloadAndParseSniff: sniff download ${if (success) "success" else "failed"}.")
        OfflineH5StatEvent(OfflineH5StatEvent.Action.SNIFF).apply {
            opKey.set(OfflineH5StatEvent.SniffStep.DOWNLOAD)
            resultKey.set(if (success) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED)
            durationKey.set(SystemClock.elapsedRealtime() - downloadStartTime)
            if (sniffResult is Result2.Failure) {
                // Only the failure path records a reason; the duration is recorded for both
                // outcomes.
                reasonKey.set(sniffResult.error.msg)
            }
        }.report()
        return when (sniffResult) {
            is Result2.Failure -> {
                statusFlow.emit(UpdateResult.Failed(sniffResult.error.msg))
                return null
            }
            is Result2.Success -> {
                val parseStartTime = SystemClock.elapsedRealtime()
                val jsonStr = sniffResult.data
                // 解析sniff文件
                val parsedNewSniff = jsonStr.fromJsonErrorNull<Sniff>()
                AppBase.logger.d("tag_offline_h5_manager", "downloadAndParseSniff: sniff parse. newSniff = $parsedNewSniff")
                OfflineH5StatEvent(OfflineH5StatEvent.Action.SNIFF).apply {
                    opKey.set(OfflineH5StatEvent.SniffStep.PARSE)
                    strKey1.set(parsedNewSniff?.manifestVersion)
                    resultKey.set(if (parsedNewSniff == null) CommonEventValue.Result.FAILED else CommonEventValue.Result.SUCCESS)
                    durationKey.set(SystemClock.elapsedRealtime() - parseStartTime)
                }.report()
                if (parsedNewSniff != null) {
                    parsedNewSniff
                } else {
                    statusFlow.emit(UpdateResult.Failed("Parse sniff failed."))
                    return null
                }
            }
        }
    }

    /**
     * Downloads into a temporary path under the offline root, then checks the signature, then
     * parses. On success the caller receives the file and must delete it, which
     * sniffManifestInternal does in its finally. The signature and parse failures delete it here.
     */
    private suspend fun downloadAndVerifyManifest(newSniff: Sniff) : Pair<File, OfflineH5Manifest>? {
        // 下载清单文件
        val manifestFilePath =  buildTempPath(storageController.offlineRootPath)
        val file = File(manifestFilePath)
        val downloadStartTime = SystemClock.elapsedRealtime()
        // Only a null or empty return value counts as a failed download.
        val manifestPath = downloadController.resolveLocalPath(newSniff.manifestUrl, manifestFilePath)
        val isSuccess = manifestPath.isNullOrEmpty().not()
        AppBase.logger.d("tag_offline_h5_manager", "downloadAndVerifyManifest: manifest download ${if (isSuccess) "success" else "failed"}.")
        OfflineH5StatEvent(OfflineH5StatEvent.Action.MANIFEST).apply {
            opKey.set(OfflineH5StatEvent.ManifestStep.DOWNLOAD)
            strKey1.set(newSniff.manifestVersion)
            resultKey.set(if (isSuccess) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED)
            durationKey.set(SystemClock.elapsedRealtime() - downloadStartTime)
        }.report()
        if (!isSuccess) {
            statusFlow.emit(UpdateResult.Failed("Download manifest file failed."))
            return null
        }

        // 校验清单文件签名
        val isVerifySuccess = verifySignature(file, newSniff.manifestSignature, newSniff.manifestVersion)
        if (!isVerifySuccess) {
            statusFlow.emit(UpdateResult.Failed("Verify manifest signature failed."))
            AppBase.logger.d("tag_offline_h5_manager", "downloadAndVerifyManifest: verifySignature failed")
            FileUtils.deleteRecursively(file)
            return null
        }

        // 解析清单文件
        val parseStartTime = SystemClock.elapsedRealtime()
        // A null parse result ends the method with Failed after the PARSE stat is reported.
        val newManifest = file.parseJsonFromFile<OfflineH5Manifest>()
        AppBase.logger.d("tag_offline_h5_manager", "downloadAndVerifyManifest: newManifest=$newManifest")
        OfflineH5StatEvent(OfflineH5StatEvent.Action.MANIFEST).apply {
            opKey.set(OfflineH5StatEvent.ManifestStep.PARSE)
            strKey1.set(newSniff.manifestVersion)
            resultKey.set(if (newManifest == null) CommonEventValue.Result.FAILED else CommonEventValue.Result.SUCCESS)
            durationKey.set(SystemClock.elapsedRealtime() - parseStartTime)
        }.report()

        return if (newManifest != null) {
            file to newManifest
        } else {
            statusFlow.emit(UpdateResult.Failed("Parse manifest file failed."))
            FileUtils.deleteRecursively(file)
            null
        }
    }

    /**
     * Runs the check on the IO dispatcher; checkSignature also switches to Dispatchers.IO itself.
     */
    private suspend fun verifySignature(file: File, signature: String, version: String) : Boolean {
        return withContext(Dispatcher.ioDispatcher){
            checkSignature(signature, file, version)
        }
    }

    /**
     * Returns the Job so sniffs, installs and matches can join it. currentManifest stays null if
     * loadLocalManifest returns null.
     */
    private fun loadLocalSniffAndManifest() : Job {
        return launch {
            currentManifest = storageController.loadLocalManifest()
        }
    }

    /**
     * Delegates to storage and needs initialize first, because storageController is lateinit.
     */
    override fun setMaxStorageSize(size: Long) {
        storageController.setCacheLimit(size)
    }

    /**
     * Only a change to available starts a sniff, and that sniff is still subject to the 10-minute
     * debounce.
     */
    override fun onChanged(available: Boolean) {
        if (available) {
            AppBase.logger.d("tag_offline_h5_manager", "onNetChanged: sniffManifest")
            sniffManifest()
        }
    }

    /**
     * Each foreground entry asks for a sniff; the debounce drops it when one ran in the last 10
     * minutes.
     */
    override fun onEnterForeGround() {
        super.onEnterForeGround()
        AppBase.logger.d("tag_offline_h5_manager", "onEnterForeGround: sniffManifest")
        sniffManifest()
    }

    override fun getOfflinePackageListFlow(): Flow<List<OfflinePackageEntity>> {
        return storageController.observePackages()
    }

    /**
     * Progress and status come from two different download-controller flows that share the same
     * map type.
     */
    override fun getDownloadProgressFlow(): Flow<Map<String, OfflinePackage>> {
        return downloadController.observeOfflinePackages()
    }

    override fun getDownloadStatusFlow(): Flow<Map<String, OfflinePackage>> {
        return downloadController.observePackages()
    }

    override fun getStatusFlow(): Flow<UpdateResult> {
        return statusFlow
    }

    override fun getMatchResultFlow(): Flow<OfflineH5Result> {
        return matchResultFlow
    }

    /**
     * The flag is passed on as debounceCheck: true applies the 10-minute limit, while false skips
     * it and leaves lastSniffTime unchanged.
     */
    override fun requestSniff(debounceCheck: Boolean) {
        sniffManifest(debounceCheck = debounceCheck)
    }

    /**
     * Measures the folder at manifestPath on the IO dispatcher and reports its size in bytes. A
     * missing folder reports nothing, and any exception is swallowed so the caller is unaffected.
     * The log divides by 1024 twice with integer division, so 5,767,168 bytes logs as 5MB.
     */
    private fun reportStorageUsage() {
        launch(Dispatcher.ioDispatcher){
            try {
                val root = java.io.File(storageController.manifestPath)
                if (!root.exists()) return@launch
                val sz = FileUtils.getFolderSize(root)
                OfflineH5StatEvent(OfflineH5StatEvent.Action.STORAGE_USAGE).apply {
                    longKey1.set(sz)
                }.report()
                AppBase.logger.d("tag_offline_h5_manager", "reportStorageUsage: totalSizeBytes = ${sz / 1024 / 1024}MB")
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Filters the loaded manifest for entries with exactly this id and version. If none match,
     * onPackagesReady receives an empty list; if no manifest is loaded, nothing is called.
     */
    override fun installPackage(packageId: String, version: String) {
        launch {
            // The manifest's entry for this version takes the same install path as a sniff.
            loadJob?.join()
            currentManifest?.packages?.filter { it.id == packageId && it.version == version }?.let { packageController.onPackagesReady(it) }
        }
    }

    /**
     * Runs in a launched coroutine. The callback gets the result first, then the FINISH stat is
     * reported, a success activates packages, and finally matchResultFlow emits.
     */
    override fun matchOfflinePackage(url: String, callback: (OfflineH5Result) -> Unit) {
        launch {
            val loadJobStartTime = SystemClock.elapsedRealtime()
            // The time spent waiting here is reported as the WAIT_INIT_JOB step.
            loadJob?.join()
            OfflineH5StatEvent(OfflineH5StatEvent.Action.MATCH).apply {
                webUrlKey.set(url)
                opKey.set(OfflineH5StatEvent.MatchStep.WAIT_INIT_JOB)
                durationKey.set(SystemClock.elapsedRealtime() - loadJobStartTime)
                // loadJob is null only when initialize never ran, which this step records as
                // FAILED.
                resultKey.set(if(loadJob == null) CommonEventValue.Result.FAILED else CommonEventValue.Result.SUCCESS)
            }.report()

            val startTime = SystemClock.elapsedRealtime()
            val matchResult = matchOfflinePackageInternal(url)
            callback(matchResult)
            AppBase.logger.d("tag_offline_h5_manager", "url=$url， matchTime=${SystemClock.elapsedRealtime() - startTime}ms, matchResult=$matchResult")

            OfflineH5StatEvent(OfflineH5StatEvent.Action.MATCH)
                .apply {
                    webUrlKey.set(url)
                    opKey.set(OfflineH5StatEvent.MatchStep.FINISH)
                    durationKey.set(SystemClock.elapsedRealtime() - startTime)
                    resultKey.set(if(matchResult is OfflineH5Result.Success) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED)
                    // intKey3 separates Primary (TRUE) from Fallback (FALSE). Failed carries the
                    // overall reason plus the separate reasons for the manifest version and for
                    // the older local versions.
                    when(matchResult) {
                        is OfflineH5Result.Success.Primary -> {
                            strKey2.set(matchResult.packageId)
                            strKey3.set(matchResult.packageVersion)
                            intKey3.set(CommonEventValue.Bool.TRUE)
                        }
                        is OfflineH5Result.Success.Fallback -> {
                            strKey2.set(matchResult.packageId)
                            strKey3.set(matchResult.packageVersion)
                            intKey3.set(CommonEventValue.Bool.FALSE)
                        }
                        is OfflineH5Result.Failed -> {
                            strKey2.set(matchResult.packageId)
                            strKey3.set(matchResult.packageVersion)
                            reasonKey.set(matchResult.reason)
                            strKey4.set(matchResult.matchFailedReason)
                            strKey5.set(matchResult.localFailedReason)
                        }
                        else -> {}
                    }
                }
                .report()

            if (matchResult is OfflineH5Result.Success) {
                // Activates the version actually chosen, which for a Fallback is the older local
                // version.
                storageController.activeOfflinePackage(matchResult.packageId, matchResult.packageVersion)

                // Every listed dependency is activated at its declared version, whether required
                // or not.
                matchResult.offlinePackageConfig.dependencies.forEach { dependency ->
                    storageController.activeOfflinePackage(dependency.id, dependency.version)
                }
            }

            // Emitted for failures as well as successes.
            matchResultFlow.emit(matchResult)
        }
    }

    /**
     * Picks the first manifest package whose page URLs match, tries its manifest version, and
     * otherwise falls back to the highest older local version whose required dependencies all
     * load. Versions are compared and sorted as strings. Example: the manifest says 1.3 but its
     * config is missing, and local versions are 1.1, 1.2 and 1.4. The candidates are then 1.2 and
     * 1.1 in that order, and 1.2 is chosen if its dependencies resolve, giving a Fallback with
     * originPackageVersion 1.3.
     */
    private suspend fun matchOfflinePackageInternal(url: String): OfflineH5Result {
        val packages = currentManifest?.packages

        if (packages.isNullOrEmpty()) {
            AppBase.logger.d("tag_offline_h5_manager", "matchOfflinePackage: currentManifest.packages is null or empty")
            return OfflineH5Result.Failed(
                url = url,
                reason = OfflineH5StatEvent.Reason.MANIFEST_PACKAGES_EMPTY
            )
        }

        val matchUrlStartTime = SystemClock.elapsedRealtime()
        // When several packages list a matching page URL, manifest order decides.
        val offlinePackage = packages.firstOrNull { offlinePackage ->
            offlinePackage.pageUrls.any { pageUrl ->
                pageUrl.isUrlMatch(url)
            }
        }
        OfflineH5StatEvent(OfflineH5StatEvent.Action.MATCH).apply {
            webUrlKey.set(url)
            opKey.set(OfflineH5StatEvent.MatchStep.FIND_MATCH_PACKAGE_IN_MANIFEST)
            strKey1.set(currentManifest?.version)
            resultKey.set(if(offlinePackage == null) CommonEventValue.Result.FAILED else CommonEventValue.Result.SUCCESS)
            durationKey.set(SystemClock.elapsedRealtime() - matchUrlStartTime)
        }.report()

        // 没有匹配的离线包
        if (offlinePackage == null) {
            AppBase.logger.d("tag_offline_h5_manager", "matchOfflinePackage: match offlinePackage failed for no package.pageUrls match with url: $url")
            return OfflineH5Result.Failed(
                url = url,
                reason = OfflineH5StatEvent.Reason.MANIFEST_NO_MATCH_PACKAGE
            )
        }

        val matchPackageId = offlinePackage.id
        val matchPackageVersion = offlinePackage.version
        // These two are set together in either branch, so they are both null or both non-null.
        var runtimePackageConfig: OfflinePackageConfig? = null // 优先使用新版本，要么使用匹配到旧版本
        var runtimePackageVersion: String? = null  // 优先使用新版本，要么使用匹配到旧版本
        var matchPackageConfigFailedReason: OfflineH5StatEvent.Reason? = null
        var localPackageConfigFailedReason: OfflineH5StatEvent.Reason? = null

        // 检查新版本包配置是否存在，及其依赖的包是否存在
        val matchConfigStartTime = SystemClock.elapsedRealtime()
        val matchPackageConfig = storageController.getOrLoadOfflinePackageConfig(matchPackageId, matchPackageVersion)
        // Evaluates to null when the config is missing, which is why the branch below tests the
        // config first.
        val matchPackageConfigFailedDependency = matchPackageConfig?.checkAnyDependencyUnavailable()
        if (matchPackageConfig == null) {
            matchPackageConfigFailedReason = OfflineH5StatEvent.Reason.PACKAGE_NOT_FOUND
            AppBase.logger.d("tag_offline_h5_manager", "matchOfflinePackage: $matchPackageId match version $matchPackageVersion not found with loadOfflinePackageConfig is null")
        } else if (matchPackageConfigFailedDependency != null) {
            matchPackageConfigFailedReason = OfflineH5StatEvent.Reason.PACKAGE_DEPENDENCY_NOT_FOUND
            AppBase.logger.d("tag_offline_h5_manager", "matchOfflinePackage: $matchPackageId match version $matchPackageVersion required dependency ${matchPackageConfigFailedDependency.first} ${matchPackageConfigFailedDependency.second} not found")
        } else {
            runtimePackageConfig = matchPackageConfig
            runtimePackageVersion = matchPackageVersion
        }
        OfflineH5StatEvent(OfflineH5StatEvent.Action.MATCH).apply {
            opKey.set(OfflineH5StatEvent.MatchStep.CHECK_MATCH_VERSION)
            webUrlKey.set(url)
            strKey2.set(matchPackageId)
            strKey3.set(matchPackageVersion)
            resultKey.set(if(runtimePackageVersion == null) CommonEventValue.Result.FAILED else CommonEventValue.Result.SUCCESS)
            reasonKey.set(matchPackageConfigFailedReason)
            durationKey.set(SystemClock.elapsedRealtime() - matchConfigStartTime)
        }.report()

        // 检查旧版本包配置是否可用，要么配置不存在，要么其依赖包不全
         if (runtimePackageVersion == null) {
            val fallbackToOldStartTime = SystemClock.elapsedRealtime()
            localPackageConfigFailedReason = OfflineH5StatEvent.Reason.NO_LOCAL_OLD_VERSION
            val localOfflinePackageConfigMap = storageController.getOrLoadAllVersion(matchPackageId)
            val idForAllVersion = localOfflinePackageConfigMap.filter {
                it.first < matchPackageVersion // 只遍历老版本号
            }.sortedByDescending { it.first }.find {
                val dependency = it.second.checkAnyDependencyUnavailable()
                if (dependency != null) {
                    localPackageConfigFailedReason = OfflineH5StatEvent.Reason.PACKAGE_DEPENDENCY_NOT_FOUND
                    AppBase.logger.d("tag_offline_h5_manager", "matchOfflinePackage: $matchPackageId local version ${it.first} required dependency ${dependency.first} ${dependency.second} not found")
                    return@find false
                }
                return@find true
            }
            // Both stay null when no older version qualifies, which leads to the Failed result
            // below.
            runtimePackageVersion = idForAllVersion?.first
            runtimePackageConfig = idForAllVersion?.second
            OfflineH5StatEvent(OfflineH5StatEvent.Action.MATCH).apply {
                opKey.set(OfflineH5StatEvent.MatchStep.FALLBACK_LOCAL_OLD_VERSION)
                webUrlKey.set(url)
                strKey2.set(matchPackageId)
                strKey3.set(runtimePackageVersion)
                resultKey.set(if(idForAllVersion != null) CommonEventValue.Result.SUCCESS else CommonEventValue.Result.FAILED)
                reasonKey.set(if(idForAllVersion == null) localPackageConfigFailedReason else null)
                durationKey.set(SystemClock.elapsedRealtime() - fallbackToOldStartTime)
            }.report()
        }

        return if (runtimePackageVersion != null && runtimePackageConfig != null){
            // This local shadows the offlineWebConfig field and holds the chosen package config.
            val offlineWebConfig = runtimePackageConfig
            val packageVersion = runtimePackageVersion
            val offlineWebEntry = offlineWebConfig.runtime.mainEntry
            // Dependency directories use each dependency's declared version, whether or not the
            // main package fell back.
            val dependencies = offlineWebConfig.dependencies.map {
                it.id to storageController.buildFilePath(it.id, it.version)
            }
            val mainPackage = matchPackageId to storageController.buildFilePath(matchPackageId, packageVersion)
            // The versions differ only after a fallback, and a fallback happens only when the
            // manifest version failed with a reason, so this yields Fallback. Equal versions mean
            // the manifest version itself passed, giving Primary.
            if (matchPackageVersion != packageVersion && matchPackageConfigFailedReason != null) { //Fallback 老包
                OfflineH5Result.Success.Fallback(
                    url = url,
                    packageId = matchPackageId,
                    packageVersion = packageVersion,
                    offlinePackageConfig = offlineWebConfig,
                    mainEntry = offlineWebEntry,
                    mainPackageDir = mainPackage,
                    dependencyPackageDirs = dependencies,
                    originPackageVersion = matchPackageVersion,
                    fallbackReason = matchPackageConfigFailedReason,
                )
            } else {
                OfflineH5Result.Success.Primary(
                    url = url,
                    packageId = matchPackageId,
                    packageVersion = packageVersion,
                    offlinePackageConfig = offlineWebConfig,
                    mainEntry = offlineWebEntry,
                    mainPackageDir = mainPackage,
                    dependencyPackageDirs = dependencies
                )
            }
        } else {
           AppBase.logger.d("tag_offline_h5_manager", "matchOfflinePackage: match offlinePackage failed for no available offlinePackage found for matchId: $matchPackageId")
            // Carries both reasons, so stats show why the manifest version and the older local
            // versions were each rejected.
            OfflineH5Result.Failed(
                url = url,
                packageId = matchPackageId,
                packageVersion = matchPackageVersion,
                reason = OfflineH5StatEvent.Reason.NO_AVAILABLE_PACKAGE,
                matchFailedReason = matchPackageConfigFailedReason,
                localFailedReason = localPackageConfigFailedReason
            )
        }
    }

    // Returns the id and version of the first required dependency whose config is not available locally.
    private suspend fun OfflinePackageConfig.checkAnyDependencyUnavailable(): Pair<String, String>? {
        // Optional dependencies are skipped. Required ones are checked in order, stopping at the
        // first whose config lookup returns null.
        val dependency = dependencies.firstOrNull {
            it.required && storageController.getOrLoadOfflinePackageConfig(it.id, it.version) == null
        }
        return dependency?.let { it.id to it.version }
    }

    /**
     * The receiver is a manifest page URL and target is the requested URL. Exact string equality
     * matches at once; otherwise scheme and host must agree, and a missing scheme or host on
     * either side fails.
     */
    private fun String.isUrlMatch(target: String): Boolean {
        val url = this
        if (url == target) return true

        val testUri = Uri.parse(url)
        val targetUri = Uri.parse(target)

        val testScheme = testUri.scheme ?: return false
        val targetScheme = targetUri.scheme ?: return false
        val testHost = testUri.host ?: return false
        val targetHost = targetUri.host ?: return false

        if (testScheme != targetScheme || testHost != targetHost) return false

        val testPath = testUri.encodedPath ?: ""
        val targetPath = targetUri.encodedPath ?: ""

        return if (!testPath.contains("/web/") && !targetPath.contains("/web/")) {
            val testParams = parseQueryParams(testUri.encodedQuery)
            val targetParams = parseQueryParams(targetUri.encodedQuery)
            isQueryMatch(testParams, targetParams)
        } else {
            testPath == targetPath
        }
    }

    /**
     * Pieces without exactly one '=' (such as 'flag' or 'a=b=c') are dropped. Values stay
     * percent-encoded because the encoded query is split, and a repeated key keeps its last value.
     */
    private fun parseQueryParams(query: String?): Map<String, String> {
        if (query.isNullOrEmpty()) return emptyMap()
        return query.split("&").mapNotNull {
            val parts = it.split("=")
            if (parts.size == 2) parts[0] to parts[1] else null
        }.toMap()
    }

    /**
     * A page URL with no usable query matches any target that has the same scheme and host.
     */
    private fun isQueryMatch(left: Map<String, String>, right: Map<String, String>): Boolean {
        if (left.isEmpty()) return true
        return left.all { (key, value) ->
            right[key] == value
        }
    }

    /**
     * 验证签名
     * @param manifestSignature 签名
     * @param manifestFile manifest文件
     * @param manifestVersion manifest版本
     * @return 是否验证成功 true:验证成功 false:验证失败
     */
    private suspend fun checkSignature(manifestSignature: String, manifestFile: File, manifestVersion: String): Boolean = withContext(Dispatchers.IO) {
        // Reads the bundled PEM public key, strips the header, footer and all whitespace, and
        // decodes the Base64 X.509 key. It then verifies the SHA256withRSA signature, itself
        // Base64 in the sniff, over the whole file streamed in 8 KB blocks.
        val startTime = SystemClock.elapsedRealtime()
        try {
            val context = AppUtil.appContext
            val inputStream = context.resources.openRawResource(R.raw.public_key)
            val publicKeyStr = inputStream.bufferedReader().use { it.readText() }
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replace("\\s".toRegex(), "")

            val publicKeyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT)
            val keySpec = X509EncodedKeySpec(publicKeyBytes)
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)

            val signatureBytes = Base64.decode(manifestSignature, Base64.DEFAULT)
            val signature = Signature.getInstance("SHA256withRSA")
            signature.initVerify(publicKey)

            val fileInputStream = manifestFile.inputStream()
            fileInputStream.use { fis ->
                val buffer = ByteArray(8192)
                var len: Int
                // Reads until read returns -1, passing only the len bytes actually read so a short
                // final block is hashed correctly.
                while (fis.read(buffer).also { len = it } != -1) {
                    signature.update(buffer, 0, len)
                }
            }

            // Both outcomes report a VERIFY_SIGNATURE stat, and a mismatch adds extra diagnostics.
            val isVerified = signature.verify(signatureBytes)
            if (isVerified){
                val statEvent = OfflineH5StatEvent(OfflineH5StatEvent.Action.MANIFEST)
                statEvent.apply {
                    opKey.set(OfflineH5StatEvent.ManifestStep.VERIFY_SIGNATURE)
                    resultKey.set(CommonEventValue.Result.SUCCESS)
                    strKey1.set(manifestVersion)
                    durationKey.set(SystemClock.elapsedRealtime() - startTime)
                }
                statEvent.report()
            }else{
                // On a mismatch, the event also records the file's SHA-256, the supplied
                // signature, the first 10 key characters and the file length.
                val md = MessageDigest.getInstance("SHA-256")
                val fis = manifestFile.inputStream()
                fis.use { inputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        md.update(buffer, 0, bytesRead)
                    }
                }
                val digestBytes = md.digest()
                // "%02x" turns each byte into two lowercase hex digits, so a SHA-256 digest
                // becomes 64 characters.
                val localManifestSha256 = digestBytes.joinToString("") { "%02x".format(it) }
                val statEvent = OfflineH5StatEvent(OfflineH5StatEvent.Action.MANIFEST)
                statEvent.apply {
                    opKey.set(OfflineH5StatEvent.ManifestStep.VERIFY_SIGNATURE)
                    resultKey.set(CommonEventValue.Result.FAILED)
                    reasonKey.set(OfflineH5StatEvent.Reason.SIGNATURE_ERROR)
                    strKey1.set(manifestVersion)
                    strKey7.set(manifestSignature)
                    strKey6.set(localManifestSha256)
                    strKey8.set(publicKeyStr.take(10))
                    longKey3.set(manifestFile.length())
                    durationKey.set(SystemClock.elapsedRealtime() - startTime)
                }
                statEvent.report()
            }
            return@withContext isVerified
        } catch (e: Exception) {
            val statEvent = OfflineH5StatEvent(OfflineH5StatEvent.Action.MANIFEST)
            statEvent.apply {
                opKey.set(OfflineH5StatEvent.ManifestStep.VERIFY_SIGNATURE)
                resultKey.set(CommonEventValue.Result.FAILED)
                reasonKey.set(e.message)
                strKey1.set(manifestVersion)
                durationKey.set(SystemClock.elapsedRealtime() - startTime)
            }
            statEvent.report()
        }
        // Reached only from the catch block, because the try returns isVerified directly.
        false
    }
}
