/*
 * Downloads offline H5 packages and single files through a shared download service, applying each
 * package's download strategy to the current network. downloadOfflinePackage launches
 * downloadOfflinePackageWithRetry. That method skips packages whose zip already exists with a
 * matching md5 and parks Wi-Fi-only packages in waitWifiQueue when Wi-Fi is absent. Otherwise it
 * records the package in downloadingPackages and queues a Task whose listener reports completion,
 * progress and errors. onChanged moves packages between the two maps as connectivity changes, and
 * both maps are republished through replaying shared flows. fetchJsonString and resolveLocalPath
 * serve plain HTTP reads and suspended single-file downloads.
 */
package com.lanlatix.frame.cynerix.download

import android.os.SystemClock
import app.download.listener.DownloadTaskListener
import app.im.log.Logger
import app.cynerix.cache.OfflinePackage
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.DownloadController
import com.lanlatix.frame.download.task.DownloadStatus
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.cynerix.data.DownloadStrategy
import com.lanlatix.frame.cynerix.stat.OfflineH5StatEvent
import com.lanlatix.frame.cynerix.storage.OfflineH5Storage
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ChangeListener
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.TextUtil
import com.lanlatix.frame.util.addNetworkListener
import com.lanlatix.frame.util.isWifiAvailable
import kotlin.math.pow
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class OfflineH5DownloadController(
    private val downloadService: DownloadController,
    private val storageController: OfflineH5Storage,
    private val httpClient: OkHttpClient
) : BaseFrame<DownloadListener>(), OfflinePackageRepository, ChangeListener {
    /**
     * Packages held back until Wi-Fi is available, keyed by package id.
     * downloadOfflinePackageWithRetry and onChanged fill it, and onChanged drains it when Wi-Fi
     * returns.
     */
    private val waitWifiQueue: ConcurrentHashMap<String, OfflinePackage> = ConcurrentHashMap()
    /**
     * Packages with a queued or running task, keyed by the md5 of the package url, which is also
     * the Task id. An entry here blocks a second task for the same url until that task finishes or
     * fails.
     */
    private val downloadingPackages: ConcurrentHashMap<String, OfflinePackage> = ConcurrentHashMap()
    /**
     * Replays the last emitted map to new collectors. With replay 1, no extra buffer and
     * DROP_OLDEST, tryEmit always succeeds and replaces the held value. The emitted value is the
     * map object itself, so collectors also see later changes to it.
     */
    private val downloadingFlow = MutableSharedFlow<Map<String, OfflinePackage>>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Same replay setup as downloadingFlow, carrying waitWifiQueue. Nothing is replayed until a
     * package is first parked or onChanged runs under Wi-Fi.
     */
    private val waitWifiFlow = MutableSharedFlow<Map<String, OfflinePackage>>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        // Registers this instance as the network listener, so onChanged receives availability
        // changes.
        addNetworkListener(this)
    }

    /**
     * Exposes the Wi-Fi wait queue, not the set of downloading packages.
     */
    override fun observePackages(): Flow<Map<String, OfflinePackage>> {
        return waitWifiFlow
    }

    /**
     * Makes one download per attempt and, on failure, waits with exponential backoff before
     * recursing. Attempts are numbered by retryCount from 0, so a call with 0 makes at most four
     * attempts, waiting 2000, 4000 and 8000 ms between them, and returns the saved path or null.
     */
    private suspend fun downloadFileWithRetry(
        downloadUrl: String,
        savePath: String,
        retryCount: Int
    ): String? {
        AppBase.appLogger.d(
            LOG_TAG,
            "downloadFileWithRetry: retryCount: $retryCount $downloadUrl $savePath"
        )
        val result = executeSingleDownloadFile(downloadUrl, savePath)
        if (null != result) {
            return result
        } else if (retryCount >= 3) {
            AppBase.appLogger.d(
                LOG_TAG,
                "downloadFileWithRetry: download failed with retryCount >= 3 $downloadUrl $savePath"
            )
            return null
        }

        // retryCount 0 gives 2^1 * 1000 = 2000 ms, 1 gives 4000 ms and 2 gives 8000 ms.
        val retryDelay = (2.0.pow((retryCount + 1).toDouble()) * 1000).toLong()
        // delay suspends without blocking a thread, and cancelling the caller during the wait ends
        // the retries.
        kotlinx.coroutines.delay(retryDelay)
        return downloadFileWithRetry(downloadUrl, savePath, retryCount + 1)
    }

    private fun addDownloadTask(
        taskId: String,
        url: String,
        savePath: String,
        priority: Long,
        onFinished: ((String) -> Unit)? = null,
        onProgress: ((Int) -> Unit)? = null,
        onError: ((BaseError) -> Unit)? = null
    ) {
        // priority is the value produced by TaskPriority.generateId, not a raw priority level.
        val task = Task(taskId, url, savePath, priority)
        // The listener is attached before the task is handed to the service, so it is in place
        // before the service can start the task.
        task.addListener(AddDownloadTaskListener(onFinished, savePath, onProgress, onError))
        downloadService.addTask(task)
    }

    /**
     * Adapts Task callbacks to optional lambdas, and any lambda left null is skipped. The finish
     * lambda receives the savePath given at construction rather than a value read from the task.
     */
    private class AddDownloadTaskListener(
        val onSuccess: ((String) -> Unit)?,
        val savePath: String,
        val onProgressCallback: ((Int) -> Unit)?,
        val onErrorCallback: ((BaseError) -> Unit)?
    ) :
        DownloadTaskListener {

        override fun onStart(task: Task) {
            super.onStart(task)
            AppBase.appLogger.d(
                LOG_TAG,
                "addDownloadTask, start download, task:$task"
            )
        }

        override fun onProgress(
            task: Task,
            progress: Int?,
            currentSize: Long,
            totalSize: Long
        ) {
            super.onProgress(task, progress, currentSize, totalSize)
            AppBase.appLogger.d(
                LOG_TAG,
                "addDownloadTask, download progress, task:$task, progress:$progress, " +
                        "currentSize:$currentSize, totalSize:$totalSize"
            )
            // Null progress values are logged but not forwarded.
            progress?.let {
                onProgressCallback?.invoke(progress)
            }
        }

        override fun onFinished(task: Task) {
            super.onFinished(task)
            AppBase.appLogger.d(
                LOG_TAG,
                "addDownloadTask, download success, task:$task"
            )
            onSuccess?.invoke(savePath)
        }

        override fun onError(
            task: Task,
            error: BaseError
        ) {
            super.onError(task, error)
            Logger.e(
                LOG_TAG,
                "addDownloadTask, task:$task, error:$error"
            )
            // The BaseError is passed unchanged to the caller's error lambda.
            onErrorCallback?.invoke(error)
        }
    }

    /**
     * Turns one download task into a suspending call that resumes with the saved path on finish or
     * with null on error. tryResume returns null once the continuation is already resumed or
     * cancelled, so only the first outcome is delivered. A callback arriving after cancellation
     * does nothing. The task id is the md5 of the url, the same id scheme used for package
     * downloads, and every task queued here gets NORMAL priority.
     */
    @OptIn(InternalCoroutinesApi::class)
    private suspend fun executeSingleDownloadFile(downloadUrl: String, savePath: String): String? {
        return suspendCancellableCoroutine { cont ->
            addDownloadTask(
                TextUtil.md5(downloadUrl),
                downloadUrl,
                savePath,
                TaskPriority.generateId(TaskPriority.NORMAL),
                onFinished = {
                    AppBase.appLogger.d(
                        LOG_TAG,
                        "executeSingleDownloadFile: download success $downloadUrl $savePath"
                    )
                    cont.tryResume(it)?.let { token -> cont.completeResume(token) }
                },
                onError = {
                    AppBase.appLogger.d(
                        LOG_TAG,
                        "executeSingleDownloadFile: download failed error: $it $downloadUrl $savePath"
                    )
                    cont.tryResume(null)?.let { token -> cont.completeResume(token) }
                }
            )
        }
    }

    // 网络变化监听
    override fun onChanged(available: Boolean) {
        // Handles the change in a coroutine, so the listener call returns at once. Losing
        // connectivity entirely does nothing.
        launch {
            if (!available) {
                return@launch
            }
            // Wi-Fi branch: each parked package is sent back through downloadOfflinePackage, which
            // rechecks strategy and network in its own coroutine, and is then removed from the
            // queue. The emptied queue is republished afterwards.
            if (isWifiAvailable()) {
                // 如果有 Wi-Fi 下载的任务
                // 从 waitWIFIDownloadQueue 中取出下载的 offlinePackage, 重新执行下载
                val it = waitWifiQueue.iterator()
                while (it.hasNext()) {
                    val entry = it.next()
                    val offlinePackage = entry.value
                    downloadOfflinePackage(offlinePackage)
                    it.remove()
                }
                waitWifiFlow.tryEmit(waitWifiQueue)
                // 如果有停止下载的任务，那么需要继续进行下载
                downloadingPackages.keys.forEach { taskId ->
                    val task = downloadService.findTask(taskId)
                    if (task?.status == DownloadStatus.Pause) {
                        // 已经停止正在下载的任务
                        downloadService.cancelTask(taskId)
                        AppBase.appLogger.d(
                            LOG_TAG,
                            "onNetChanged: downloadService.resumeTask：$task"
                        )
                    }
                }
                return@launch
            }

            // 当前网络不是 Wi-Fi 网络的情况
            // 遍历 downloadingPackages，暂停正在等待的任务，暂停下载中的任务
            if (downloadingPackages.isEmpty()) {
                return@launch
            }
            // Non-Wi-Fi branch: only packages with the WIFI strategy are touched, so ALL-strategy
            // downloads continue on mobile data. The iterator's remove is used because
            // ConcurrentHashMap iterators allow removal while the loop runs.
            val it = downloadingPackages.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                val taskId = entry.key
                val offlinePackage = entry.value
                if (offlinePackage.downloadStrategy == DownloadStrategy.WIFI.value) {
                    val task = downloadService.findTask(taskId)
                    // A task that has not started yet is parked again by package id and dropped
                    // from downloadingPackages. A later Wi-Fi event can then restart it without
                    // hitting the duplicate check.
                    if (task?.status == DownloadStatus.Waiting) {
                        // 暂停等待的任务
                        downloadService.hasTask(taskId)
                        waitWifiQueue[offlinePackage.id] = offlinePackage
                        waitWifiFlow.tryEmit(waitWifiQueue)
                        AppBase.appLogger.d(
                            LOG_TAG,
                            "onNetChanged: downloadService.removeTask: $task waitWIFIDownloadQueue.add $offlinePackage"
                        )
                        // 从 downloadingPackages 中移除
                        it.remove()
                        downloadingFlow.tryEmit(downloadingPackages)
                    } else if (task?.status == DownloadStatus.Downloading) {
                        // 暂停正在下载中的任务
                        downloadService.removeTask(taskId)
                        AppBase.appLogger.d(
                            LOG_TAG,
                            "onNetChanged: downloadService.pauseTask：$task offlinePackage = $offlinePackage"
                        )
                    }
                }
            }
        }
    }

    /**
     * Performs a blocking GET and wraps the outcome in Result2. A 2xx response yields the whole
     * body as a string. A non-2xx response yields a failure naming the HTTP code and message, and
     * a null body yields a failure too. Any thrown exception becomes a failure carrying it as
     * cause, so this method returns rather than throws.
     */
    override suspend fun fetchJsonString(url: String): Result2<String> {
        AppBase.appLogger.d(LOG_TAG, "fetchJsonString: url = $url")
        return withContext(Dispatcher.ioDispatcher) {
            try {
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .build()

                val call = httpClient.newCall(request)
                // execute blocks the calling thread, which is why the call runs inside withContext
                // on the IO dispatcher.
                val response = call.execute()

                if (response.isSuccessful) {
                    // string() reads the entire body into memory.
                    val responseBody = response.body?.string()
                    if (responseBody != null) {
                        AppBase.appLogger.d(
                            LOG_TAG,
                            "fetchJsonString: success url = $url jsonString = $responseBody"
                        )
                        Result2.Success(responseBody)
                    } else {
                        val error = BaseError("Response body is null")
                        AppBase.appLogger.d(LOG_TAG, "fetchJsonString: failed ${error.msg}")
                        Result2.Failure(error)
                    }
                } else {
                    val error = BaseError("HTTP ${response.code}: ${response.message}")
                    AppBase.appLogger.d(LOG_TAG, "fetchJsonString: failed ${error.msg}")
                    Result2.Failure(error)
                }
            } catch (e: Exception) {
                val error = BaseError("Exception: ${e.message}", cause = e)
                AppBase.appLogger.error(LOG_TAG, "fetchJsonString: exception", e)
                Result2.Failure(error)
            }
        }
    }

    /**
     * Returns at once; the first attempt, with retryCount 0, runs in a launched coroutine.
     */
    override fun downloadOfflinePackage(offlinePackage: OfflinePackage) {
        launch {
            downloadOfflinePackageWithRetry(offlinePackage, 0)
        }
    }

    override fun observeOfflinePackages(): Flow<Map<String, OfflinePackage>> {
        return downloadingFlow
    }

    /**
     * Suspends until the file at url is saved to savePath or four attempts fail. It returns
     * savePath on success and null otherwise.
     */
    override suspend fun resolveLocalPath(url: String, savePath: String): String? {
        return downloadFileWithRetry(url, savePath, 0)
    }

    /**
     * Makes one attempt to get a package and, on error, schedules the next one. Each attempt
     * re-runs all the checks below, so a retry can end up satisfied by an existing file, parked
     * for Wi-Fi, or skipped as a duplicate.
     */
    private fun downloadOfflinePackageWithRetry(
        offlinePackage: OfflinePackage,
        retryCount: Int
    ) {
        // The zip location depends only on package id and version, so a file saved by an earlier
        // run is found here.
        val savePath = storageController.resolveUrl(offlinePackage.id, offlinePackage.version)
        val zipFile = File(savePath)
        if (zipFile.exists()) {
            // An existing zip with the expected md5 counts as downloaded: listeners are notified,
            // and no task, downloadingPackages entry or stat event is created. A file with a
            // different md5 falls through to a fresh download to the same path.
            val md5 = FileUtils.computeMd5(zipFile)
            // zipFile 存在且 md5 相等，就不再进行下载
            if (md5 == offlinePackage.md5) {
                AppBase.appLogger.d(
                    LOG_TAG,
                    "downloadOfflinePackageWithRetry: retryCount = $retryCount zipFile exists = $offlinePackage"
                )
                notifyListeners {
                    it.onPackageDownloaded(offlinePackage)
                }
                return
            }
        }

        AppBase.appLogger.d(
            LOG_TAG,
            "downloadOfflinePackageWithRetry:retryCount = $retryCount, " +
                    "${offlinePackage.id} ${offlinePackage.version} downloadStrategy = ${offlinePackage.downloadStrategy}"
        )
        // WIFI packages wait for Wi-Fi and ALL packages go ahead on any network. Any other
        // strategy value is logged and dropped without notifying listeners.
        if (offlinePackage.downloadStrategy == DownloadStrategy.WIFI.value) {
            if (!isWifiAvailable()) {
                AppBase.appLogger.d(
                    LOG_TAG,
                    "downloadOfflinePackageWithRetry: retryCount = $retryCount, " +
                            "current network is not Wi-Fi, add to wait queue $offlinePackage"
                )
                waitWifiQueue[offlinePackage.id] = offlinePackage
                waitWifiFlow.tryEmit(waitWifiQueue)
                return
            }
        } else if (offlinePackage.downloadStrategy != DownloadStrategy.ALL.value) {
            // 非法的下载策略
            AppBase.appLogger.d(
                LOG_TAG,
                "downloadOfflinePackageWithRetry: retryCount = $retryCount, " +
                        "unsupported downloadStrategy $offlinePackage"
            )
            return
        }
        // Taken per attempt, so the reported duration excludes earlier attempts and backoff
        // delays.
        val downloadStartTime = SystemClock.elapsedRealtime()
        val taskId = TextUtil.md5(offlinePackage.url)
        // Deduplicates by url. A second request for the same url while its task is tracked is
        // ignored, even if the version differs.
        if (downloadingPackages.containsKey(taskId)) {
            AppBase.appLogger.d(
                LOG_TAG,
                "downloadOfflinePackageWithRetry: retryCount = $retryCount, taskId = $taskId already exists"
            )
            return
        }
        offlinePackage.minClientVersion = 0
        // The package is recorded and published before the task is queued, so observers of
        // downloadingFlow see it from the start.
        downloadingPackages[taskId] = offlinePackage
        downloadingFlow.tryEmit(downloadingPackages)
        // The package's priority is matched against the TaskPriority entries, and an unmatched
        // value falls back to NORMAL.
        addDownloadTask(
            taskId,
            offlinePackage.url,
            savePath,
            TaskPriority.generateId(
                TaskPriority.entries.find { it.priority == offlinePackage.priority }
                    ?: TaskPriority.NORMAL
            ),
            onFinished = {
                AppBase.appLogger.d(
                    LOG_TAG,
                    "downloadOfflinePackageWithRetry: retryCount = $retryCount download success $offlinePackage"
                )
                notifyListeners {
                    it.onPackageDownloaded(offlinePackage)
                }
                downloadingPackages.remove(taskId)
                downloadingFlow.tryEmit(downloadingPackages)
                OfflineH5StatEvent(OfflineH5StatEvent.Action.PACKAGE).apply {
                    // The success event records the attempt number in intKey1 and this attempt's
                    // duration.
                    opKey.set(OfflineH5StatEvent.PackageStep.DOWNLOAD)
                    strKey1.set(offlinePackage.id)
                    strKey3.set(offlinePackage.version)
                    resultKey.set(CommonEventValue.Result.SUCCESS)
                    intKey1.set(retryCount)
                    durationKey.set(SystemClock.elapsedRealtime() - downloadStartTime)
                }.report()
            },
            onProgress = {
                offlinePackage.minClientVersion = it
                downloadingFlow.tryEmit(downloadingPackages)
            },
            onError = {
                AppBase.appLogger.d(
                    LOG_TAG,
                    "downloadOfflinePackageWithRetry: retryCount = $retryCount " +
                            "downloadZip failed, error: $it $offlinePackage"
                )
                OfflineH5StatEvent(OfflineH5StatEvent.Action.PACKAGE).apply {
                    opKey.set(OfflineH5StatEvent.PackageStep.DOWNLOAD)
                    strKey1.set(offlinePackage.id)
                    strKey3.set(offlinePackage.version)
                    resultKey.set(CommonEventValue.Result.FAILED)
                    intKey1.set(retryCount)
                    // reasonKey carries the BaseError from the failed attempt.
                    reasonKey.set(it)
                    durationKey.set(SystemClock.elapsedRealtime() - downloadStartTime)
                }.report()
                downloadingPackages.remove(taskId)
                downloadingFlow.tryEmit(downloadingPackages)
                if (retryCount >= 3) {
                    AppBase.appLogger.d(
                        LOG_TAG,
                        "downloadOfflinePackageWithRetry: download failed with retryCount >= 3 $offlinePackage"
                    )
                    // When the attempt with retryCount 3 fails, which is the fourth attempt,
                    // listeners get onPackageDeleted instead of another retry.
                    notifyListeners {
                        it.onPackageDeleted(offlinePackage)
                    }
                } else {
                    // The downloadingPackages entry was removed just above, so the retried attempt
                    // passes the duplicate check. Delays follow the same schedule as
                    // downloadFileWithRetry: 2000, 4000 and 8000 ms before attempts 1, 2 and 3.
                    launch {
                        val retryDelay = (2.0.pow((retryCount + 1).toDouble()) * 1000).toLong()
                        kotlinx.coroutines.delay(retryDelay)
                        downloadOfflinePackageWithRetry(offlinePackage, retryCount + 1)
                    }
                }
            }
        )
    }

    /**
     * Adds the listener to the set that notifyListeners calls with onPackageDownloaded and
     * onPackageDeleted.
     */
    override fun registerDownloadListener(downloadListener: DownloadListener) {
        addListener(downloadListener)
    }

    companion object {
        private const val LOG_TAG = "tag_offline_h5_download"
    }
}
