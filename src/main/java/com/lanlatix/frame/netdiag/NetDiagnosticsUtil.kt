/*
 * Runs network diagnostic probes (ping, traceroute, HTTP ping and an app speed test) on the shared
 * thread pool, and zips and uploads a diagnostic log. The blocking probes are wrapped in
 * runInterruptible, so cancelling the calling coroutine interrupts the worker thread. getAppSpeed
 * runs a live speed listener and a test download side by side. Only the download is bounded by the
 * timeout, and both are torn down afterwards. startNetDiag gives a NetDiagnosticsRunner a 120000
 * ms budget through runTimeoutWithProgress and returns the runner's Result2.
 */
package com.lanlatix.frame.netdiag

import app.log.LogWriter
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.DownloadController
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.network.NetworkClient
import com.lanlatix.frame.oss.IOssService
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.storage.file.getCacheFilePath
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.FormatPattern
import com.lanlatix.frame.util.ZipUtil
import com.lanlatix.frame.util.md5
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal object NetDiagnosticsUtil {
    // Ping
    internal suspend fun ping(address: String, logWriter: LogWriter){
        // runInterruptible moves the blocking probe off the caller's thread and turns coroutine
        // cancellation into a thread interrupt.
        runInterruptible(Dispatcher.threadPool) {
            PingAction(address, logWriter)()
        }
    }

    // Traceroute
    internal suspend fun traceroute(address: String, logWriter: LogWriter){
        runInterruptible(Dispatcher.threadPool) {
            TracerouteTask(address, logWriter)()
        }
    }

    // Http Ping
    internal suspend fun httpPing(address: String, logWriter: LogWriter){
        runInterruptible(Dispatcher.threadPool) {
            HttpPingAction(address, logWriter)()
        }
    }

    // 获取真实速度
    internal suspend fun getAppSpeed(
        timeout: Long,
        speedTestUrl: String,
        downloadService: DownloadController,
        output: (String) -> Unit,
    ) {
        // withContext returns only after every child launched inside it completes. Without the
        // cancellations in the finally block, the open-ended speedJob would keep this call
        // suspended.
        withContext(Dispatcher.threadPool) {
            // 获取实时速度
            val speedJob = launch {
                // 显示网络速度
                val realTimeSpeedListener: (Pair<Long, Long>) -> Unit =
                    {
                        val timestamp = System.currentTimeMillis()
                        val up = it.first
                        val down = it.second
                        output("realTimeSpeed: timestamp:$timestamp; up: $up bytes/s; down: $down bytes/s")
                    }

                // The listener receives pairs that are printed as upload then download bytes per
                // second, each stamped with the current wall-clock time.
                netDiagnosticsManager.getAppNetSpeed(this, realTimeSpeedListener)
            }

            // 下载文件测试速度
            val downloadJob = launch {
                output("start download file: $speedTestUrl")
                val st = System.currentTimeMillis()
                val file = downloadFile(speedTestUrl, downloadService)
                val cost = System.currentTimeMillis() - st
                // Speed is size divided by elapsed milliseconds, times 1000. For example, 5000000
                // bytes in 2000 ms gives 2500000 bytes/s. A failed download reports size 0 and so
                // speed 0.
                output("finish download file: cost:$cost; size: $file; speed: ${(file.toFloat() / cost * 1000)} bytes/s")
            }

            try {
                // The timeout covers only the wait for the download. The speed job is never
                // joined.
                withTimeout(timeout) {
                    downloadJob.join()
                }
            } catch (e: TimeoutCancellationException) {
                // This catch must come before the Exception catch, because
                // TimeoutCancellationException is itself an Exception subclass.
                output("over $timeout ms, get app speeding cancelled")
            } catch (e: Exception) {
                "getAppSpeed error: ${e.getCrashReason()}".netDiagLog()
                output("get app speeding error: ${e.getCrashReason()}")
            } finally {
                // Runs on success, timeout and error alike, so the speed listener stops (with its
                // job) and the test download is cancelled on every path: paused, then dropped with
                // its files.
                downloadJob.cancel()
                speedJob.cancel()
                // The task id is the URL's md5, the same key downloadFile registers the task
                // under.
                downloadService.removeTask(speedTestUrl.md5())
                downloadService.hasTask(speedTestUrl.md5())
            }
        }
    }

    // 文件下载
    private suspend fun downloadFile(url: String, downloadService: DownloadController): Long = suspendCancellableCoroutine { ctx ->
        val filePath = url.getCacheFilePath()
        // A file already at the cache path is deleted, so the test always transfers the whole file
        // rather than reusing an earlier copy.
        val file = File(filePath)
        file.takeIf { it.exists() }?.run {
            delete()
        }
        val taskId = url.md5()
        // HIGH priority is used so the test download is scheduled ahead of other queued tasks.
        val task = Task(taskId, url, filePath, TaskPriority.generateId(TaskPriority.HIGH))
        // Resumes with the last reported total on finish and with 0 on failure.
        task.addListener(SpeedTestListener(ctx, Ref.LongRef()))
        // The coroutine stays suspended until the listener resumes it with a byte count.
        downloadService.addTask(task)
    }

    /**
     * 上传网络诊断日志
     */
    internal suspend fun uploadNetDialogLog(ossService: IOssService, file: File): Result2<String> {
        // The archive name combines the app version code, a net_diag tag, today's date in the
        // YYYYMMDD pattern and the current millisecond timestamp. The timestamp keeps repeated
        // uploads on the same day from colliding.
        val fileName =
            "android_[${AppVersionHelper.versionCode}]_[net_diag]_[${
                DateUtils.formatNow(FormatPattern.YYYYMMDD)
            }]_${System.currentTimeMillis()}"

        // The zip is written beside the source log, in the log file's parent directory.
        ZipUtil.zipFiles(
            listOf(file), File(
                file.parentFile, "${fileName}.zip"
            )
        )
        // The same zip path is rebuilt here, so it must stay identical to the one used when
        // zipping and when deleting.
        val localFile = UploadFile.LocalFile(
            File(file.parentFile, "${fileName}.zip").absolutePath, UploadFile.FileType.LOG, fileName
        )
        val logAddress = ossService.suspendUploadFile(
            localFile
        )

        logAddress.let {
            when (it) {
                is Result2.Success -> {
                    // Local files are removed only after a successful upload. On failure, both the
                    // log and the zip stay on disk.
                    FileUtils.deleteRecursively(file)
                    FileUtils.deleteRecursively(File(file.parentFile , "${fileName}.zip"))
                    "uploadLog, success, url:${it.data}".netDiagLog()
                }
                is Result2.Failure -> {}
            }
        }
        // The upload result is returned unchanged, so the caller receives either the uploaded
        // address or the failure.
        return logAddress
    }

    /**
     * 开始网络诊断检测
     * @param id 用户Id
     * @param host 自定义Host
     * @param networkClient 网络客户端实例
     * @param speedTestUrl 下载测试文件的地址
     * @param onProgress 网络诊断完成百分比回调
     * @param onOutput 网络诊断数据回调
     *
     * @return 网络诊断日志URL
     */
    suspend fun startNetDiag(
        id: Long,
        host: String,
        networkClient: NetworkClient,
        downloadService: DownloadController,
        ossService: IOssService,
        speedTestUrl: String,
        onProgress: (Float) -> Unit,
        onOutput: (String) -> Unit
    ): Result2<String> {
        // 120000 ms is the two-minute limit for the whole diagnostic run, with progress reported
        // through onProgress.
        return runTimeoutWithProgress(120000L, onProgress) {
            NetDiagnosticsRunner(
                id,
                host,
                networkClient,
                speedTestUrl,
                downloadService,
                onOutput,
                ossService,
            )()
        }
    }

    /**
     * 带进度百分比的协程超时操作
     * @param timeout 超时时间
     * @param onProgress 进度百分比回调
     * @param block 协程任务
     * @return 协程任务结果
     */
    suspend fun runTimeoutWithProgress(
        timeout: Long,
        onProgress: (Float) -> Unit,
        block: suspend () -> Result2<String>
    ): Result2<String> = withContext(Dispatcher.threadPool) {
        // Both the block and the progress helper run in the thread pool context.
        runTimeoutWithProgressBlock(onProgress, timeout, block)
    }
}
