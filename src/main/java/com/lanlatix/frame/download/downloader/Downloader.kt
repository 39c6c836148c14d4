/*
 * Steps a downloader implementation supplies: fetching the initial response for a task, checking a
 * set of block ranges given as parallel start and end arrays, and downloading one indexed byte
 * range using both a destination file and a chunk file, each reporting success as a Boolean.
 */
package com.lanlatix.frame.download.downloader

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.download.SafeRandomAccessFile
import com.lanlatix.frame.download.task.Task
import report.ReportLogRequest

interface Downloader {
    suspend fun fetchResponse(task: Task): Result2<ReportLogRequest>

    suspend fun verifyBlocks(startPoses: LongArray, endPoses: LongArray, task: Task): Boolean

    suspend fun downloadBlock(task: Task, file: SafeRandomAccessFile, chunkFile: SafeRandomAccessFile, index: Int, start: Long, end: Long): Boolean

}
