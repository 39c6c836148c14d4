package com.lanlatix.frame.log.manager

import com.lanlatix.frame.base.Result2
import log.LogType
import log.ReportLogReq

/**
 * 日志服务
 */
interface ILogService {

    /**
     * 上传日志
     *
     * @param reason 上传原因
     */
    suspend fun uploadLog(reason: LogType): Result2<String>

    /**
     * 上报日志
     *
     * @param req 上报日志请求信息
     */
    suspend fun reportLog(req: ReportLogReq): Result2<Any>

    /**
     * Starts listening for the server's REPORT_USERLOG notify (each one uploads the logs it asks for).
     */
    fun init()

    /**
     * 上传文件
     */
    suspend fun uploadFile(fileName: String, content: String): Result2<String>
}
