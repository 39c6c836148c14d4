/*
 * Resolves a resource URL to a local cached file, returning an existing file unless a download is
 * forced, and otherwise queues a task on the shared DownloadService and suspends the caller until
 * that task reports an error or finishes. A per-call listener bridges the service's callbacks into
 * the coroutine, and the opt-in is needed for the tryResume and completeResume pair it uses.
 */
package com.lanlatix.frame.download.manager

import app.download.listener.DownloadTaskListener
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.download.DownloadService
import com.lanlatix.frame.download.task.ResType
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.storage.file.WeFile
import com.lanlatix.frame.storage.file.getCacheFilePath
import com.lanlatix.frame.storageService
import com.lanlatix.frame.util.TextUtil
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

@OptIn(InternalCoroutinesApi::class)
internal class DownloadManager : DownloadResourceProvider {
    /**
     * Holds one continuation and the target file; registered on the task so service callbacks
     * complete the suspended addDownloadResourceTask call.
     */
    class DownloadResultListener(
        private val continuation: CancellableContinuation<Result2<WeFile>>,
        private val file: WeFile
    ) : DownloadTaskListener {
        override fun onError(task: Task, error: BaseError) {
            super.onError(task, error)
            // tryResume yields a token only while the continuation is still active, so after an
            // earlier finish, error or cancellation it returns null and nothing is resumed; the
            // error is still logged.
            continuation.tryResume(Result2.Failure(error))
                ?.also {
                    continuation.completeResume(it)
                }
            AppBase.instance.logger.error("tag_download_resource", "addDownloadResourceTask, task:$task, error:$error")
        }

        override fun onFinished(task: Task) {
            super.onFinished(task)
            // Same guard: the caller receives the file obtained before queuing only if nothing
            // resumed it first.
            continuation.tryResume(
                Result2.Success(file)
            )?.also {
                continuation.completeResume(it)
            }
            AppBase.instance.logger.d("tag_download_resource", "addDownloadResourceTask, download success, task:$task")
        }

        override fun onProgress(task: Task, progress: Int?, current: Long, total: Long) {
            super.onProgress(task, progress, current, total)
        }

        override fun onStart(task: Task) {
            super.onStart(task)
        }
    }
    private suspend fun addDownloadResourceTask(
        file: WeFile,
        path: String,
        url: String,
        priority: TaskPriority,
        resType: ResType,
        listener: DownloadTaskListener?,
        addFirst: Boolean,
    ): Result2<WeFile> {
        return suspendCancellableCoroutine { continuation ->
            val taskId = TextUtil.md5(url)
            val task = Task(
                taskId,
                url,
                path,
                TaskPriority.generateId(priority),
                resType
            )
            AppBase.instance.logger.d("tag_download_resource", "addDownloadResourceTask, start download, url:$url, task:$task")
            //设置success/fail的监听
            val innerListener = DownloadResultListener(continuation, file)
            // Listeners are attached before the task is queued; addIfAbsent skips one already in
            // the list.
            task.listeners.addIfAbsent(innerListener)
            if (listener != null) {
                task.listeners.addIfAbsent(listener)
            }
            if (addFirst) {
                DownloadService.instance.addTaskFirst(task)
            } else {
                DownloadService.instance.addTask(task)
            }
            // On cancellation the listeners are removed from this task object, then added to
            // whichever task the service holds under the same id.
            continuation.invokeOnCancellation {
                task.listeners.remove(innerListener)
                val foundTask = DownloadService.instance.findTask(taskId)
                if (foundTask != null) {
                    foundTask.addListener(innerListener)
                }
                listener?.also { extraListener ->
                    task.listeners.remove(extraListener)
                    val foundListenerTask = DownloadService.instance.findTask(taskId)
                    if (foundListenerTask != null) {
                        foundListenerTask.addListener(extraListener)
                    }
                }
            }
        }
    }

    override suspend fun downloadResource(
        url: String,
        priority: TaskPriority,
        resType: ResType,
        listener: DownloadTaskListener?,
        forceDownload: Boolean,
        addFirst: Boolean
    ): Result2<WeFile> {
        // An empty URL fails at once, before any file is obtained or task queued.
        if (url.isEmpty()) {
            return Result2.Failure(CommonDataNullError())
        }
        val path = url.getCacheFilePath()
        val file = storageService.getStorageFile().createFile(path)
        // The file already existing at the cache path counts as a cache hit unless forceDownload
        // is set.
        if (!forceDownload && file.exists()) {
            AppBase.instance.logger.d("tag_download_resource", "downloadResource, file exists, path:$path")
            return Result2.Success(file)
        }
        return addDownloadResourceTask(file, path, url, priority, resType, listener, addFirst)
    }


}
