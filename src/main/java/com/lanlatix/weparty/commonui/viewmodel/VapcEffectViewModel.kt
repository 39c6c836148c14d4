/*
 * Abstract view model that keeps video effect files in one local directory and reads each file's
 * size and dimensions. getSavePath maps a URL to a stable file path. downloadEffect either reuses
 * an existing file or builds a Task, and it leaves queueing the Task to the subclass through
 * addDownloadTask. downloadVideoEffect turns the download callbacks into a suspend call and then
 * runs parseLocalEffect on the worker pool. checkAndDownloadEffect passes the result to a live
 * data through emit.
 */
package com.lanlatix.weparty.commonui.viewmodel

import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.frame.storage.file.videoPath
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.TextUtil
import com.lanlatix.frame.util.VideoSizeUtil
import com.tencent.qgame.animplayer.AnimConfigManager
import com.tencent.qgame.animplayer.file.FileContainer
import app.download.listener.DownloadTaskListener
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.im.log.Logger

abstract class VapcEffectViewModel : ScopedViewModel() {

    companion object {
        private suspend fun getSaveDir(): String {
            val dir = videoPath.value + File.separator
            // The directory is created on the worker pool; the returned path ends with a separator
            // so that a file name can be appended directly.
            withContext(Dispatcher.workThreadPool) {
                FileUtils.ensureDirectoryPath(dir)
            }
            return dir
        }

        suspend fun getSavePath(url: String): String {
            val appDir = getSaveDir()
            // The file name is the md5 of the whole URL plus the text after its last dot, e.g.
            // ".../x.mp4" becomes md5(url) + ".mp4"; a URL with no dot uses the whole URL as the
            // extension.
            return appDir + TextUtil.md5(url) + "." + url.split(".").last()
        }
    }

    /********************************* 下载相关 **********************************/
    // 是否需要下载
    suspend fun checkIfNeedDownload(url: String): Boolean {
        val savePath = getSavePath(url)
        // Only checks that a file exists at the derived path, not that it is complete or
        // parseable.
        return !FileUtils.pathExists(savePath)
    }

    // 下载视频动效，完成后解析并返回动效信息，失败返回null
    suspend fun downloadVideoEffect(url: String): VapcEffectInfo? {
        val savePath = getSavePath(url)
        // The continuation is resumed only while active, so callbacks that arrive after the caller
        // is cancelled are ignored; a successful download can still yield null if parsing fails.
        return suspendCancellableCoroutine { continuation ->
            downloadEffect(url, savePath, onSuccess = { localPath ->
                coroutineScope.launch {
                    val vapcEffectInfo = parseLocalEffect(url, localPath)
                    if (continuation.isActive) continuation.resume(vapcEffectInfo)
                }
            }, onFailure = { _ ->
                if (continuation.isActive) continuation.resume(null)
            })
        }
    }

    fun checkAndDownloadEffect(liveData: SingleEventLiveData<VapcEffectInfo>, url: String) {
        coroutineScope.launch {
            // A null result from a failed download or parse is passed to emit as well.
            val vapcEffectInfo = downloadVideoEffect(url)
            emit(liveData, vapcEffectInfo)
        }
    }

    // 根据url得到本地路径并解析动效
    suspend fun parseEffect(url: String): VapcEffectInfo? {
        val savePath = getSavePath(url)
        // Never downloads; returns null when the file is missing.
        return parseLocalEffect(url, savePath)
    }

    // 解析本地动效文件，返回VapcEffectInfo；文件不存在或解析失败时返回null，这里是耗时操作
    private suspend fun parseLocalEffect(url: String, localPath: String): VapcEffectInfo? {
        return withContext(Dispatcher.workThreadPool) {
            if (!FileUtils.pathExists(localPath)) {
                Logger.w("EffectViewModel", "parseEffect return, for localPath isn't exists.")
                return@withContext null
            }
            try {
                val size = VideoSizeUtil.fileSize(localPath)
                val vapcLocalParams = AnimConfigManager.parseVapc(FileContainer(File(localPath)))
                val frameSize = VideoSizeUtil.dimensions(localPath)
                // The width and height from the vapc config take priority, and the frame
                // dimensions are used only when parseVapc returns null.
                return@withContext VapcEffectInfo(url, localPath, vapcLocalParams?.width ?: frameSize.first, vapcLocalParams?.height ?: frameSize.second, size)
            } catch (e: Throwable) {
                Logger.w("EffectViewModel", "parseEffect return, for parseEffect fail, ${e.message}.")
                return@withContext null
            }
        }
    }

    // 本地已存在则直接回调，否则创建下载任务
    private fun downloadEffect(url: String, savePath: String, onSuccess: ((savePath: String) -> Unit)?, onFailure: ((error: BaseError) -> Unit)?) {
        // An existing file counts as finished without any check, so onSuccess runs synchronously
        // on the caller's thread.
        if (FileUtils.pathExists(savePath)) {
            onSuccess?.invoke(savePath)
            return
        }
        // The task id is the same md5 used in the file name, so one URL always maps to one id and
        // one path.
        val taskId = TextUtil.md5(url)
        val task = Task(taskId, url, savePath)
        task.listeners.addIfAbsent(
            object : DownloadTaskListener {
                override fun onFinished(task: Task) {
                    super.onFinished(task)
                    onSuccess?.invoke(savePath)
                }

                override fun onError(task: Task, error: BaseError) {
                    super.onError(task, error)
                    onFailure?.invoke(error)
                    Logger.e("EffectViewModel", "addDownloadTask, task:$task, error:$error")
                }
            }
        )
        // 加到下载队列
        addDownloadTask(task)
    }

    /**
     * Subclasses must queue the task; if it never finishes or fails, downloadVideoEffect stays
     * suspended until it is cancelled.
     */
    abstract fun addDownloadTask(task: Task)
}
