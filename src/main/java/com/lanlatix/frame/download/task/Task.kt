/*
 * Holds one download's URL, target path, priority and per-chunk progress, and passes events on to
 * its registered listeners. configureChunks should run once the file size and range support are
 * known: it sets totalSize and chunkCount, and chunkProgress takes its length from chunkCount when
 * it is first read. Chunk workers then report byte counts through updateChunk, which drives
 * updateProgress.
 */
package com.lanlatix.frame.download.task

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.data.collections.SynchronizedList
import com.lanlatix.frame.storage.file.getDownloadDir
import com.lanlatix.frame.util.FileUtils.getFileName
import com.lanlatix.frame.util.FileUtils.replaceExtension
import java.io.File
import app.download.listener.DownloadTaskListener

class Task(
    id: String,
    val url: String,
    val savePath: String,
    priority: Long = TaskPriority.generateId(TaskPriority.NORMAL),
    resType: ResType = DownloadResType()
) {

    val taskId: String = id

    var priority: Long = priority
        internal set

    var resType: ResType = resType
        internal set

    /**
     * 文件保存的绝对地址
     */
    val absolutePath = File(getDownloadDir(), getFileName(savePath) ?: "").absolutePath

    /**
     * 文件内部切片地址(fileName = 原文件名.chunk)
     */
    val chunkDir = replaceExtension(absolutePath, "chunk")

    /**
     * 是否可以断点续传
     */
    @Volatile
    var resumable = false

    /**
     * 是否可以分片下载
     */
    @Volatile
    var chunkable = true

    /**
     * 切片数量
     */
    var chunkCount: Int = 1

    /**
     * A value of -1 means the size is unknown, and updateProgress does nothing while totalSize is
     * zero or below.
     */
    internal var totalSize = -1L

    /**
     * This is the highest percentage reported so far; listeners hear only of increases, so equal
     * or lower values are never sent.
     */
    private var progressPercent = 0

    private val chunkProgress by lazy { LongArray(chunkCount) }

    var status: DownloadStatus = DownloadStatus.Waiting

    val listeners = SynchronizedList<DownloadTaskListener>()

    private fun notifyProgress(progress: Int, currentSize: Long, totalSize: Long) {
        listeners.forEach {
            it.onProgress(this, progress, currentSize, totalSize)
        }
    }

    fun updateProgress() {
        if (totalSize <= 0) return
        // Each chunk's latest count is summed; with totalSize 1000 and chunks at 300 and 255, this
        // gives 55500 / 1000 = 55 percent, since integer division rounds down.
        val currentSize = chunkProgress.take(chunkCount).sum()
        val progress = ((currentSize * 100) / totalSize).toInt()
        if (progress > progressPercent) {
            progressPercent = progress
            notifyProgress(progress, currentSize, totalSize)
        }
    }

    fun notifyError(error: BaseError) {
        listeners.forEach {
            it.onError(this, error)
        }
    }

    fun notifyFinished() {
        listeners.forEach {
            it.onFinished(this)
        }
    }

    fun notifyStart() {
        listeners.forEach {
            it.onStart(this)
        }
    }

    internal fun addListener(listener: DownloadTaskListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: DownloadTaskListener) {
        listeners.remove(listener)
    }

    internal fun configureChunks(fileSize: Long, acceptRanges: Boolean) {
        this.totalSize = fileSize
        this.chunkable = acceptRanges
        if (acceptRanges) {
            // 最大并发数 6，大小单位为字节 (2 MB / 10 MB / 25 MB)
            this.chunkCount = when {
                // 小文件
                fileSize < 2097152L -> 1
                // Ranges use 2 MB parts, rounded up; for a 5 MB file, 5242880 bytes give ceil(2.5)
                // = 3 chunks.
                fileSize in 2097152L..<10485760L -> {
                    minOf(((fileSize + 2097152L - 1) / 2097152L).toInt(), 6)
                }

                // This uses 5 MB parts; for a 20 MB file, 20971520 / 5242880 gives 4 chunks.
                fileSize in 10485760L..<26214400L -> {
                    minOf(((fileSize + 5242880L - 1) / 5242880L).toInt(), 6)
                }

                else -> {
                    // This uses 10 MB parts capped at 6; exactly 25 MB gives 3 chunks, while 100
                    // MB gives 10, which is capped to 6.
                    minOf(((fileSize + 10485760L - 1) / 10485760L).toInt(), 6)
                }
            }
        } else {
            // 无论文件大小都采用单线程下载
            this.chunkCount = 1
        }
    }

    internal fun updateChunk(chunkId: Int, currentSize: Long) {
        // Ids outside 0 until chunkCount are logged and ignored, so chunkProgress is never indexed
        // out of range.
        if (chunkId < 0 || chunkId >= chunkCount) {
            AppBase.instance.logger().error("tag_download_status", "Invalid chunkId: $chunkId, fileAsyncNumb: $chunkCount")
            return
        }
        // The chunk's slot is overwritten with its total bytes so far, not increased by a delta.
        this.chunkProgress[chunkId] = currentSize
        updateProgress()
    }

    override fun toString(): String {
        return "Task(id='$taskId', url='$url', savePath='$savePath', priority='$priority', status=$status, listeners:${listeners.size()})"
    }
}
