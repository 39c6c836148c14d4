package com.lanlatix.weparty.effect

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.effect.data.EffectAnimType
import com.lanlatix.frame.storageService
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.frame.storage.file.WeFile
import com.lanlatix.frame.storage.file.getCacheFilePath
import com.lanlatix.frame.util.TextUtil
import com.lanlatix.weparty.App
import app.download.listener.DownloadTaskListener
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.im.log.Logger
import kotlin.coroutines.resume

class EffectViewModel : ScopedViewModel() {

    private fun enqueueDownloadTask(task: Task) {
        App.instance.downloadService.addTask(task)
    }

    /**
     * Downloads the resource and suspends until it is done;
     * returns null if the download fails.
     */
    private suspend fun downloadEffect(resUrl: String, priority: TaskPriority): WeFile? {
        val path = resUrl.getCacheFilePath()
        // isActive guards against resuming twice or after the caller was cancelled. Cancelling the
        // coroutine does not remove the enqueued task, which keeps downloading.
        return suspendCancellableCoroutine { cont ->
            downloadEffectWithCallback(
                resUrl,
                path,
                priority,
                onSuccess = { localPath ->
                    if (cont.isActive) cont.resume(localPath)
                },
                onFailure = {
                    if (cont.isActive) cont.resume(null)
                }
            )
        }
    }

    /**
     * Concurrently downloads multiple resources and returns a LiveData list containing the download results.
     */
    fun downloadResources(urls: List<String>, priority: TaskPriority): LiveData<List<WeFile?>> {
        val liveData = SingleEventLiveData<List<WeFile?>>()
        coroutineScope.launch {
            // Downloads run in parallel, and results keep the order of urls. A failed download
            // becomes null rather than throwing, so it does not cancel the others. An empty urls
            // list publishes an empty list.
            val results = coroutineScope {
                // Start all download tasks concurrently
                val deferredList = urls.map { url ->
                    async { downloadEffect(url, priority) }
                }
                // Wait for all tasks to complete and collect their results
                deferredList.awaitAll()
            }
            // Published once, only after every download has finished or failed.
            liveData.updateLiveData(results)
        }
        return liveData
    }

    /**
     * Loads the resource file from local storage if available; otherwise, downloads it asynchronously.
     */
    fun downloadResource(url: String, priority: TaskPriority): LiveData<WeFile?> {
        val liveData = SingleEventLiveData<WeFile?>()
        coroutineScope.launch {
            val file = downloadEffect(url, priority)
            liveData.updateLiveData(file)
        }
        return liveData
    }

    /**
     * Comprehensive resource loading logic:
     * 1. If effectAnimType is not a known EffectAnimType, publishes an EffectSaveResource without a file.
     * 2. Otherwise, attempts to download the resource.
     */
    fun downloadResource(
        effectAnimType: Int,
        effectUrl: String,
        priority: TaskPriority,
    ): LiveData<EffectSaveResource> {
        val liveData = SingleEventLiveData<EffectSaveResource>()
        coroutineScope.launch {
            val animType = EffectAnimType.fromType(effectAnimType)
            // An unknown type publishes immediately with a null file and never touches the
            // network.
            if (animType == null) {
                // Unknown effectAnimType => publishes a resource without a file
                liveData.updateLiveData(EffectSaveResource(null, effectAnimType))
                return@launch
            }
            val file = downloadEffect(effectUrl, priority)
            liveData.updateLiveData(EffectSaveResource(file, effectAnimType))
        }
        return liveData
    }

    /**
     * Hands back the local file if it already exists; otherwise adds a download task
     * to the download service with a callback for handling the file or errors.
     */
    private fun downloadEffectWithCallback(
        resUrl: String,
        ext: String,
        priority: TaskPriority,
        onSuccess: ((WeFile) -> Unit)?,
        onFailure: ((BaseError) -> Unit)?,
    ) {
        // The cache path derived from the URL is both the lookup key and the download target, so a
        // file already there is handed back without enqueuing.
        val file = storageService.getStorageFile().createFile(ext)
        if (file.exists()) {
            onSuccess?.invoke(file)
        } else {
            // The id is derived only from the URL, so repeated requests for the same URL produce
            // the same task id.
            val id = TextUtil.md5(resUrl)
            val task = Task(id, resUrl, ext, priority = TaskPriority.generateId(priority)).also {
                it.listeners.addIfAbsent(EffectDownloadListener(onSuccess, file, onFailure))
            }
            enqueueDownloadTask(task)
        }
    }

    class EffectDownloadListener(
        private val onSuccess: ((WeFile) -> Unit)?,
        private val file: WeFile,
        private val onFailure: ((BaseError) -> Unit)?
    ) : DownloadTaskListener {

        override fun onError(task: Task, error: BaseError) {
            super.onError(task, error)
            onFailure?.invoke(error)
            Logger.i("EffectViewModel", "addDownloadTask, task:$task, error:$error")
        }

        override fun onFinished(task: Task) {
            super.onFinished(task)
            // Hands back the file object built before enqueuing, which points at the path the task
            // was given.
            onSuccess?.invoke(file)
        }
    }

    companion object
}
