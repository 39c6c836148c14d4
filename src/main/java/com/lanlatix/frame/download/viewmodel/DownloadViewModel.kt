/*
 * Starts a download through downloadManager on the view model's coroutine scope and returns a
 * LiveData that later carries the downloaded file, so UI code can observe the result instead of
 * suspending.
 */
package com.lanlatix.frame.download.viewmodel

import androidx.lifecycle.LiveData
import app.download.listener.DownloadTaskListener
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.DownloadResType
import com.lanlatix.frame.download.task.ResType
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.frame.storage.file.WeFile
import kotlinx.coroutines.launch

class DownloadViewModel : ScopedViewModel() {

    fun downloadResource(
        url: String,
        priority: TaskPriority = TaskPriority.NORMAL,
        resType: ResType = DownloadResType(),
        listener: DownloadTaskListener? = null,
        instant: Boolean = false
    ): LiveData<WeFile?> {
        // Returned at once; the value is pushed only after the download finishes.
        val liveData = SingleEventLiveData<WeFile?>()
        getCoroutineScope().launch {
            val result = downloadManager.downloadResource(url, priority, resType, listener, false, instant)
            // A failure becomes null, so observers cannot learn why the download failed.
            val file = when (result) {
                is Result2.Success -> result.data
                is Result2.Failure -> null
            }
            liveData.send(file)
        }
        return liveData
    }
}
