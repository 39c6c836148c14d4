/*
 * Downloads one task's file and turns the outcome into a Result2 that carries a ReportLogRequest
 * for reporting. download first asks the downloader for a response, then lets verifyBlocks decide
 * whether any blocks still need fetching; if they do, it runs executeDownload and then
 * verifyDownload checks the file length on disk. The startPos and endPos arrays are shared state:
 * they go to verifyBlocks first, and their entries are later handed to each block download.
 * Failures at every step come back as Result2.Failure with timing and message attached, not as
 * thrown exceptions.
 */
package com.lanlatix.frame.download

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.constant.DownloadFailError
import com.lanlatix.frame.download.constant.DownloadHttpFailureError
import com.lanlatix.frame.download.constant.DownloadTaskPauseError
import com.lanlatix.frame.download.downloader.Downloader
import com.lanlatix.frame.download.task.Task
import report.ReportLogRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.io.File
import java.net.URL

class DownloadCoroutineManager(private val task: Task) {

    /**
     * Nothing in this class writes these arrays; verifyBlocks receives them, so any entry it
     * leaves unset stays 0 when executeDownload reads it.
     */
    private val startPos: LongArray by lazy { LongArray(task.chunkCount) } // 开始位置
    private val endPos: LongArray by lazy { LongArray(task.chunkCount) }   // 结束位置

    fun verifyDownload(start: Long, data: ReportLogRequest): Result2<ReportLogRequest> {
        val actSize = File(task.absolutePath).length()
        val excepSize = task.totalSize

        // A resumable task is reported as paused whatever the file length, so the size checks
        // below never run for it.
        if (task.resumable) {
            return Result2.Failure(
                DownloadTaskPauseError()
            )
        }

        // Unknown expected size: accept whatever was written to disk
        if (excepSize == -1L && actSize > 0) {
            recordSuccess(start, data, actSize)
            return Result2.Success(data)

        }
        // This also catches an unknown size (-1) with an empty file, since 0 differs from -1.
        if (actSize != excepSize) {
            AppBase.instance.logger.error(
                "tag_download",
                "${task.url} download failed: expect $excepSize bytes, actual $actSize bytes"
            )
            val excp = DownloadFailError()
            data.errorMsg = excp.msg
            excp.data = data
            return Result2.Failure(excp)
        }
        recordSuccess(start, data)
        return Result2.Success(data)
    }

    suspend fun download(downloader: Downloader): Result2<ReportLogRequest> {
        val start = System.currentTimeMillis()
        AppBase.instance.logger.i(
            "tag_download",
            "${task.url} start download ${Thread.currentThread().name}"
        )
        try {
            when (val res = downloader.fetchResponse(task)) {
                is Result2.Failure -> {
                    res.error.data = createResultData(start, res.error.msg)
                    return res
                }
                is Result2.Success -> {
                    val data = res.data
                    // When verifyBlocks returns true, no block is downloaded and the response data
                    // is reported as a success at once.
                    if (downloader.verifyBlocks(startPos, endPos, task)) {
                        recordSuccess(start, data)
                        return Result2.Success(data)
                    }
                    executeDownload(downloader)
                    return verifyDownload(start, data)
                }
            }
        } catch (e: Exception) {
            AppBase.instance.logger.d("tag_download", "download: ${e.message}")
            val excp = DownloadHttpFailureError(e)
            excp.data = createResultData(start, excp.msg)
            return Result2.Failure(excp)
        }
    }

    /**
     * Starts one coroutine per chunk on the IO pool, or only block 0 when the task is not
     * chunkable, and each opens its own SafeRandomAccessFile pair; coroutineScope returns only
     * after all blocks finish, and a failing block cancels the rest.
     */
    suspend fun executeDownload(downloader: Downloader) = coroutineScope {
        val list = if (task.chunkable) {
            (0 until task.chunkCount).map { index ->
                async(Dispatcher.ioThreadPool) {
                    downloader.downloadBlock(
                        task,
                        SafeRandomAccessFile(task.absolutePath),
                        SafeRandomAccessFile(task.chunkDir),
                        index,
                        startPos[index],
                        endPos[index]
                    )
                }
            }
        } else {
            listOf(async(Dispatcher.ioThreadPool) {
                downloader.downloadBlock(
                    task,
                    SafeRandomAccessFile(task.absolutePath),
                    SafeRandomAccessFile(task.chunkDir),
                    0,
                    startPos[0],
                    endPos[0]
                )
            })
        }
        list.awaitAll()
    }

    fun recordSuccess(start: Long, data: ReportLogRequest, size: Long? = null) {
        val time = System.currentTimeMillis() - start
        data.duration = time
        // Prefers the known total size, then the measured size, then 0; for example, totalSize
        // 5242880 and 1500 ms are logged as 5.00M and 1.50s.
        val exp = (if (task.totalSize != -1L) {
            task.totalSize
        } else {
            null
        }) ?: size ?: 0L
        val fileSize = exp.toDouble() / 1024 / 1024
        val ts = String.format("%.2f", fileSize)
        val tt = String.format("%.2f", time / 1000.0)
        AppBase.instance.logger.d(
            "tag_download",
            "${task.url} download success: size ${ts}M, duration ${tt}s"
        )
    }

    fun createResultData(start: Long, msg: String): ReportLogRequest {
        val time = System.currentTimeMillis() - start
        // A malformed URL is logged and reported with the host "unknown" instead of failing the
        // call.
        val domain = try {
            URL(task.url).host
        } catch (e: Exception) {
            AppBase.instance.logger.error(
                "tag_download",
                "createFailedResultData: ${e.message}"
            )
            "unknown"
        }

        // An unknown total size (-1) is reported as 0.
        val size = if (task.totalSize != -1L) {
            task.totalSize
        } else {
            0L
        }

        return ReportLogRequest(
            task.url,
            domain,
            size,
            time,
            "",
            null,
            null,
            msg
        )
    }
}
