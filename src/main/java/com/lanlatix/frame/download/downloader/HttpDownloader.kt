/*
 * Downloads a file over HTTP in byte-range chunks that can resume, keeping progress in a side file
 * at the task's chunkDir. fetchResponse runs first. It sends a HEAD request and reuses the side
 * file's header when its stored length matches Content-Length. Otherwise it works out the size and
 * Range support (with probeRange as a fallback), deletes the temp file and writes a fresh 13-byte
 * header. verifyBlocks then fills the per-chunk start and end arrays through prepareChunks, either
 * from saved slots or from an even split, and downloadBlock streams one chunk into the temp file,
 * storing its position in that chunk's 8-byte slot after every read.
 */
package com.lanlatix.frame.download.downloader

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.SafeRandomAccessFile
import com.lanlatix.frame.download.constant.DownloadHttpFailureError
import com.lanlatix.frame.download.constant.DownloadHttpReadStreamError
import com.lanlatix.frame.download.constant.DownloadHttpResponseBodyNullError
import com.lanlatix.frame.download.constant.DownloadHttpResponseNoSuccessError
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.util.FileUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import report.ReportLogRequest
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection

/**
 * Every request goes through the injected OkHttpClient via FirebasePerfOkHttpClient.execute, and
 * each suspend entry point moves to Dispatcher.threadPool because the file and network I/O here
 * block.
 */
class HttpDownloader(private val httpClient: OkHttpClient) : Downloader {

    /**
     * Returns Success with report data, whose amount is the resolved size and may be -1, or a
     * Failure typed by the stage that failed: connection, non-2xx status, null body, or any
     * exception while probing or writing the header. The HEAD response is closed by use on every
     * path after it arrives.
     */
    override suspend fun fetchResponse(downloadTask: Task): Result2<ReportLogRequest> = withContext(Dispatcher.threadPool) {
        // 使用 HEAD 方法请求，以获取基本信息
        val request = Request.Builder()
            .url(downloadTask.url)
            .head()
            .addHeader("Accept-Encoding", "identity")
            .build()

        // An IOException here means no response exists, so there is nothing to close before
        // returning.
        val firstResponse = try {
            FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
        } catch (e: IOException) {
            AppBase.instance.logger.error("tag_download", "connect fail, reason: ${e.message}")
            return@withContext Result2.Failure(DownloadHttpFailureError(e))
        }
        firstResponse.use {
            if (!firstResponse.isSuccessful) {
                AppBase.instance.logger.error("tag_download", "connect fail, code: ${firstResponse.code}")
                return@withContext Result2.Failure(DownloadHttpResponseNoSuccessError(serverCode = firstResponse.code))
            }
            if (firstResponse.body == null) {
                AppBase.instance.logger.error("tag_download", "response body is null, code: ${firstResponse.code}")
                return@withContext Result2.Failure(DownloadHttpResponseBodyNullError(serverCode = firstResponse.code))
            }

            // A -1 never equals a saved length, so saved state is reused only when the server
            // reports a positive length that matches it.
            var contentLength = parseContentLength(firstResponse)
            if (FileUtils.pathExists(downloadTask.chunkDir)) {
                var localRandomAccessFile = RandomAccessFile(downloadTask.chunkDir, "rw")
                localRandomAccessFile.seek(0)

                // The first 8 bytes hold the total length written by an earlier run; chunkable and
                // chunkCount follow in the order they are written below, so these reads must keep
                // that order.
                val localFileLength = localRandomAccessFile.readLong()
                if (contentLength > 0 && contentLength == localFileLength) {
                    downloadTask.totalSize = localFileLength
                    downloadTask.chunkable = localRandomAccessFile.readBoolean()
                    downloadTask.chunkCount = localRandomAccessFile.readInt()
                    AppBase.instance.logger.d(
                        "tag_download",
                        "local chunk file exist, file length:${downloadTask.totalSize}, isRange:${downloadTask.chunkable}, fileAsyncNumb:${downloadTask.chunkCount}"
                    )
                    localRandomAccessFile.close()

                    // Nothing is rewritten on this path, so the saved per-chunk positions stay in
                    // place for verifyBlocks to restore.
                    return@withContext Result2.Success(
                        ReportLogRequest(
                            uri = request.url.toString(),
                            host = request.url.host,
                            amount = downloadTask.totalSize,
                            duration = 0,
                            protocol = firstResponse.protocol.toString(),
                            newVersion = firstResponse.handshake?.tlsVersion?.toString(),
                            xAmzCfId = firstResponse.headers["X-Amz-Cf-Id"]
                        )
                    )
                }
                // A mismatch or an unknown length drops the saved state: the header is rebuilt
                // below from fresh values.
                localRandomAccessFile.close()
            }
            // A missing header gives null, and null.equals("bytes") is false, so only an explicit
            // bytes value counts as Range support.
            val acceptRanges = getHeader(firstResponse, "Accept-Ranges").equals("bytes", ignoreCase = true)
            try {
                var fileLength = contentLength
                var isRange = acceptRanges

                // 如果 contentLength 为 -1，尝试使用 Range 请求获取完整大小
                if (fileLength < 0 && !isRange) {
                    // The probe runs only when the length is unknown and Range was not advertised;
                    // with Accept-Ranges: bytes but no length, fileLength stays -1.
                    val (rangeFileLength, rangeSupported) = probeRange(downloadTask.url)
                    fileLength = rangeFileLength
                    isRange = rangeSupported
                }
                AppBase.instance.logger.d("tag_download", "final result - fileLength: $fileLength, isRange: $isRange")
                
                // chunkCount is read from the task right after this call, so the chunk setup has
                // to happen before the header is written.
                downloadTask.configureChunks(fileLength, isRange)

                // The "rw" mode writes over the first 13 bytes from offset 0 without truncating,
                // so any per-chunk positions after the header keep their old values; the temp file
                // is deleted, so verifyBlocks resets them.
                File(downloadTask.absolutePath).delete()
                // Written in the same order fetchResponse reads it back on a later run; changing
                // the types or their order breaks resuming for files already on disk.
                val localRandomAccessFile = RandomAccessFile(downloadTask.chunkDir, "rw")
                localRandomAccessFile.writeLong(fileLength)
                localRandomAccessFile.writeBoolean(isRange)
                localRandomAccessFile.writeInt(downloadTask.chunkCount)
                localRandomAccessFile.close()
                AppBase.instance.logger.d(
                    "tag_download",
                    "create chunk file, file length:${downloadTask.totalSize}, isRange:${downloadTask.chunkable}, fileAsyncNumb:${downloadTask.chunkCount}"
                )
                Result2.Success(
                    ReportLogRequest(
                        uri = request.url.toString(),
                        host = request.url.host,
                        amount = fileLength,
                        duration = 0,
                        protocol = firstResponse.protocol.toString(),
                        newVersion = firstResponse.handshake?.tlsVersion?.toString(),
                        xAmzCfId = firstResponse.headers["X-Amz-Cf-Id"]
                    )
                )
            } catch (readStreamError: Exception) {
                // Any exception from the probe, the delete or the header writes lands here and is
                // reported as a read-stream error.
                AppBase.instance.logger.error("tag_download", "connect fail, readStreamError: ${readStreamError.message}")
                Result2.Failure(DownloadHttpReadStreamError(readStreamError))
            }
        }
    }

    /**
     * Fetches bytes startPos..endPos (both inclusive) of one chunk into tempFile at the same
     * offsets. Returns true only when a chunkable chunk gets past endPos. A failed status, a null
     * body, cancellation, the resumable flag turning true, or the end of the stream all give
     * false. Exceptions from the request or from file I/O are not caught here.
     */
    override suspend fun downloadBlock(
        downLoadTask: Task,
        tempFile: SafeRandomAccessFile,
        chunkFile: SafeRandomAccessFile,
        asyncID: Int,
        startPos: Long,
        endPos: Long
    ): Boolean = withContext(Dispatcher.threadPool) {
        var curPos = startPos
        // A chunk's progress counts from where the chunk begins (as prepareChunks cuts them), also when it resumes.
        val chunkStart = asyncID * (downLoadTask.totalSize / downLoadTask.chunkCount)
        // A chunk that was finished before a cut has nothing left to fetch.
        if (downLoadTask.chunkable && curPos > endPos) {
            // Example: totalSize 1000 and chunkCount 3 put chunk 1 at 333..665; a saved curPos of
            // 666 reports 333 bytes and skips the request.
            downLoadTask.updateChunk(asyncID, curPos - chunkStart)
            return@withContext true
        }
        val builder = Request.Builder()
            .url(downLoadTask.url)
            .addHeader("Accept-Encoding", "identity")
        // Without this header the request is a plain GET for the whole body.
        if (curPos <= endPos && downLoadTask.chunkable) {
            builder.addHeader("Range", "bytes=$curPos-$endPos")
            AppBase.instance.logger.d("tag_download", "downloadChunk url:${downLoadTask.url} chunk:$asyncID startPos:$curPos, endPos:$endPos")
        }
        val request = builder.build()
        val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
        response.use {
            if (!response.isSuccessful) {
                AppBase.instance.logger.error("tag_download", "downloadChunk url:${downLoadTask.url} chunk:$asyncID fail, HTTP ${response.code}: ${response.message}")
                return@withContext false
            }
            tempFile.seek(curPos)
            val inputStream = response.body?.byteStream() ?: return@withContext false
            inputStream.use {
                var bytesRead = 0
                val data = ByteArray(4096)
                var deltaLen = 0L
                tempFile.seek(curPos)

                // Each turn copies up to 4096 bytes; the loop also ends when the coroutine is
                // cancelled or the task's resumable flag becomes true.
                while (isActive && !downLoadTask.resumable) {
                    bytesRead = inputStream.read(data)
                    if (bytesRead == -1) {
                        break
                    }
                    tempFile.write(data, 0, bytesRead)
                    deltaLen += bytesRead
                    curPos += bytesRead
                    if (downLoadTask.chunkable) {
                        // The slot for chunk asyncID sits at 13 + 8 * asyncID, matching
                        // prepareChunks, so chunk 2 writes at byte 29. Saving after every read
                        // lets a resume restart from the last byte written.
                        chunkFile.writeLongAt(asyncID * 8 + 13L, curPos)
                        // Progress is reported once more than 102400 bytes have built up since the
                        // last report, and then the counter restarts.
                        if (deltaLen > 100 * 1024L) {
                            downLoadTask.updateChunk(asyncID, curPos - chunkStart)
                            deltaLen = 0
                        }
                        // endPos is the chunk's last byte: the chunk is done once curPos is past it.
                        if (curPos > endPos) {
                            AppBase.instance.logger.d("tag_download", "downloadChunk url:${downLoadTask.url} chunk:$asyncID finish")
                            downLoadTask.updateChunk(asyncID, curPos - chunkStart)
                            return@withContext true
                        }
                    }
                }
                AppBase.instance.logger.d("tag_download", "downloadChunk url:${downLoadTask.url} chunk:$asyncID pause, curPos:$curPos")
            }
        }
        return@withContext false
    }

    /**
     * Uses the temp file's size to decide whether chunk bounds need setting up, and fills startPos
     * and endPos (each sized to at least chunkCount) when they do. Returns true, leaving the
     * arrays unchanged, only when the temp file exists, is no longer than totalSize, and either
     * has exactly that size or the chunk file is not found. Any exception gives false.
     */
    override suspend fun verifyBlocks(startPos: LongArray, endPos: LongArray, downloadTask: Task): Boolean = withContext(Dispatcher.threadPool) {
        // Mode "rw" creates the chunk file if it is missing; prepareChunks uses this same handle,
        // and it is closed in finally.
        val raf = RandomAccessFile(downloadTask.chunkDir, "rw")

        return@withContext try {
            val numChunk = downloadTask.chunkCount
            val fileLength = downloadTask.totalSize
            val result: Boolean
            val temp = File(downloadTask.absolutePath)
            if (temp.exists()) {
                val localFileSize = temp.length()
                AppBase.instance.logger.d("tag_download", "initTemp file exist, localFileSize:$localFileSize fileLength:$fileLength")
                val chunkExists = FileUtils.pathExists(downloadTask.chunkDir)
                if (localFileSize < fileLength && chunkExists) {
                    // Example: a 500-byte temp file for a 1000-byte download, with the chunk file
                    // present, reads the saved positions back so each chunk resumes.
                    prepareChunks(true, startPos, endPos, raf, numChunk, fileLength)
                    result = false
                } else if (localFileSize <= fileLength || !chunkExists) {
                    result = true
                } else {
                    // A temp file longer than totalSize cannot belong to this download, so it is
                    // recreated and every chunk starts from its split point.
                    temp.delete()
                    temp.createNewFile()
                    AppBase.instance.logger.d("tag_download", "initTemp create new file, file:${temp.name}")
                    prepareChunks(false, startPos, endPos, raf, numChunk, fileLength)
                    result = false
                }
            } else {
                // With no temp file, every chunk starts from its split point.
                temp.createNewFile()
                AppBase.instance.logger.d("tag_download", "initTemp create new file, file:${temp.name}")
                prepareChunks(false, startPos, endPos, raf, numChunk, fileLength)
                result = false
            }
            result
        } catch (e: Exception) {
            false
        } finally {
            try {
                raf.close()
            } catch (ex: Exception) {
                // ignore
            }
        }
    }

    /**
     * Splits fileLen into numChunk parts of fileLen / numChunk bytes each, with the last part
     * taking the remainder. With restore, starts come from the saved slots and may lie past the
     * split points; otherwise each split point is written to its slot. Example: fileLen 1000 and
     * numChunk 3 give size 333, starts 0, 333 and 666, and ends 332, 665 and 999. A numChunk of 0
     * throws ArithmeticException, which verifyBlocks turns into false.
     */
    suspend fun prepareChunks(
        restore: Boolean,
        startPos: LongArray,
        endPos: LongArray,
        raf: RandomAccessFile,
        numChunk: Int,
        fileLen: Long
    ) {
        val size = fileLen / numChunk
        for (i in 0 until numChunk) {
            // 块文件头：文件长度(8) + 是否支持 Range(1) + 块数(4)，之后每块 8 字节记录位置
            startPos[i] = if (!restore) {
                val offset = i * size
                raf.seek((i * 8 + 13).toLong())
                raf.writeLong(offset)
                offset
            } else {
                raf.seek((i * 8 + 13).toLong())
                raf.readLong()
            }
            // Ends are inclusive, matching the Range header and the curPos > endPos check in
            // downloadBlock.
            endPos[i] = if (i == numChunk - 1) {
                fileLen - 1
            } else {
                (i + 1) * size - 1
            }
        }
    }

    /**
     * -1 means an unknown length, used when the header is absent or is not a number.
     */
    private fun parseContentLength(response: Response): Long =
        getHeader(response, "Content-Length")?.toLongOrNull() ?: -1L

    /**
     * Callers treat a null result as a missing length or as no Range support.
     */
    private fun getHeader(response: Response, name: String): String? {
        // 先试精确大小写
        response.header(name)?.let { return it }
        // 再全量遍历，大小写都能命中
        for (n in response.headers.names()) {
            if (n.equals(name, ignoreCase = true)) return response.headers[n]
        }
        return null
    }

    /**
     * 通过请求 bytes=0-1 来探测服务器是否支持 Range，并尝试获取文件总大小。
     * 返回值：Pair(fileLength, isRange)
     */
    private fun probeRange(url: String): Pair<Long, Boolean> {
        return try {
            val probeRequest = Request.Builder()
                .url(url)
                .addHeader("Range", "bytes=0-1")
                .addHeader("Accept-Encoding", "identity")
                .build()

            val probeResponse = FirebasePerfOkHttpClient.execute(httpClient.newCall(probeRequest))
            probeResponse.use {
                when (probeResponse.code) {
                    HttpURLConnection.HTTP_OK -> {
                        AppBase.instance.logger.d("tag_download", "Range probe 200 response")
                        // A 200 means the server ignored the Range header, so the length comes
                        // from Content-Length and Range is treated as unsupported.
                        Pair(parseContentLength(probeResponse), false)
                    }
                    HttpURLConnection.HTTP_PARTIAL -> {
                        val contentRangeHeader = getHeader(probeResponse, "Content-Range")
                        // Content-Range looks like bytes 0-1/5000, so the part after the last
                        // slash gives the total, 5000; an unknown total such as * parses to -1.
                        val fileLength = contentRangeHeader?.split("/")?.last()?.toLongOrNull() ?: -1
                        AppBase.instance.logger.d("tag_download", "Range probe 206 response")
                        Pair(fileLength, true)
                    }
                    else -> {
                        AppBase.instance.logger.error("tag_download", "Range probe unexpected response: ${probeResponse.code}")
                        Pair(-1L, false)
                    }
                }
            }
        } catch (probeError: Exception) {
            // Network and parse errors give the same unknown result as an unexpected status, so
            // fetchResponse goes on with length -1 and no Range.
            AppBase.instance.logger.error("tag_download", "Range probe error: ${probeError.message}", probeError)
            Pair(-1L, false)
        }
    }
}
