/*
 * Contract for fetching a URL's resource as a local file. Defaults give normal priority, a
 * DownloadResType, no extra listener and tail-of-queue placement, while addFirst asks for
 * front-of-queue placement instead.
 */
package com.lanlatix.frame.download.manager

import app.download.listener.DownloadTaskListener
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.download.task.DownloadResType
import com.lanlatix.frame.download.task.ResType
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.storage.file.WeFile

interface DownloadResourceProvider {
    /**
     * 下载url中的资源，尽量先从缓存中拿，如果缓存不存在才去下载
    */
    suspend fun downloadResource(
        url: String,
        priority: TaskPriority = TaskPriority.NORMAL,
        resType: ResType = DownloadResType(),
        listener: DownloadTaskListener? = null,
        //默认false，表示如果resource存在的话，不重新下载，直接拿
        forceDownload: Boolean = false,
        addFirst: Boolean = false,
    ): Result2<WeFile>
}
