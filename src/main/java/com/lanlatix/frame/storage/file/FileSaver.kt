/*
 * Declares one worker-thread operation that saves content from a RemoteFetcher to a path and
 * returns a Result2.
 */
package com.lanlatix.frame.storage.file

import androidx.annotation.WorkerThread
import com.lanlatix.frame.base.RemoteFetcher
import com.lanlatix.frame.base.Result2

interface FileSaver {

    /**
     * 子线程调用：涉及文件操作
     */
    @WorkerThread
    fun saveFile(filePath: String, fetcher: RemoteFetcher): Result2<Any>
}
