/*
 * Exposes the log service's upload and report calls to the UI as LiveData. Each method makes a
 * fresh SingleEventLiveData, launches the suspend call in the scope from getCoroutineScope, and
 * returns at once; the Result2 arrives later through postResult.
 */
package com.lanlatix.frame.log.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.log.manager.ILogService
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import kotlinx.coroutines.launch
import log.LogType
import log.ReportLogReq

class LogViewModel (
    val logService: ILogService
) : ScopedViewModel() {

    /**
     * 上传日志
     *
     * @param reason 上传原因
     */
    fun uploadLog(reason: LogType): LiveData<Result2<String>> {
        val liveData = SingleEventLiveData<Result2<String>>()
        getCoroutineScope().launch {
            val result = logService.uploadLog(reason)
            // Reached only after the suspend call returns, so the LiveData already handed back
            // gets its value later.
            liveData.postResult(result)
        }
        return liveData
    }

    /**
     * 上报日志
     *
     * @param req 上报日志请求信息
     */
    fun reportLog(req: ReportLogReq): LiveData<Result2<Any>> {
        val liveData = SingleEventLiveData<Result2<Any>>()
        getCoroutineScope().launch {
            val result = logService.reportLog(req)
            liveData.postResult(result)
        }
        return liveData
    }
}
