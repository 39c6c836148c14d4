/*
 * Collects log files for the requested log types and time range, zips them into one archive,
 * uploads the archive through the session's OSS client, and deletes the files after a successful
 * upload. An upload starts either from a direct uploadLog call or from a server push on the
 * subscribed topic, and that topic only takes effect after init() runs. The work runs on
 * Dispatcher.workerPool inside the service's own scope. uploadFile sends a string as a byte file,
 * and reportLog forwards a request to a lazily created HTTP API.
 */
package com.lanlatix.frame.log.manager

import app.im.log.Logger
import app.im.log.SessionContext
import app.report4.ReportUserLogApi
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.log.data.NotifyLogType
import com.lanlatix.frame.log.data.ReportLogType
import com.lanlatix.frame.network.TopicListener
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.storage.file.getLogPath
import com.lanlatix.frame.storage.file.getRtcLogPath
import com.lanlatix.frame.storage.file.getTcMediaXLog
import com.lanlatix.frame.storage.file.getXlogZipPath
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.FormatPattern
import com.lanlatix.frame.util.ZipUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.LogType
import log.ReportLogNotify
import log.ReportLogReq
import java.io.File

/**
 * The SupervisorJob keeps one failed launch, such as one push-triggered upload, from cancelling
 * the scope or the other uploads running in it.
 */
class LogService(val config: SessionContext): ILogService, CoroutineScope by CoroutineScope(SupervisorJob() + Dispatcher.workerPool) {

    /**
     * The API is built on the first reportLog call, not when the service is constructed.
     */
    private val logHttpService: ReportUserLogApi by lazy {
        config.levelInfo.createService(ReportUserLogApi::class.java)
    }

    /**
     * Server push on topic REPORT_USERLOG starts an upload; it is registered in init().
     */
    private val reportLogNotify = object : TopicListener<ReportLogNotify> {

        override fun getTopic(): String = "REPORT_USERLOG"

        // The upload runs in the service scope, and its Result2 is dropped, so a push-triggered
        // upload reports nothing back to the server here.
        override fun onData(data: ReportLogNotify) {
            launch {
                uploadLog(LogType.NotifyLog(NotifyLogType.SOCKET, data))
            }
        }

        override fun accepts(data: ReportLogNotify): Boolean {
            return data != null
        }

    }
    /**
     * The time range and the log types come from the push payload, or from a three-day default for
     * any other reason. The method then gathers matching files from up to three directories, names
     * the zip after the dates actually found, uploads it, and returns the upload result.
     */
    override suspend fun uploadLog(reason: LogType): Result2<String> {
        "uploadLog, reason: $reason"
        return withContext(Dispatcher.workerPool) {
            // 确定时间范围
            val startTime: Long
            val endTime: Long
            val reportLogTypes: List<Int>
            
            when (reason) {
                is LogType.NotifyLog -> {
                    val notify = reason.data
                    // When a notify payload is null or has no timestamps, both bounds become 0,
                    // and every collector below treats that as "no time filter".
                    startTime = notify?.startTimestamp ?: 0L
                    endTime = notify?.endTimestamp ?: 0L
                    // 使用notify中的logTypes
                    reportLogTypes = notify?.logTypes ?: listOf(ReportLogType.USER.type)
                }
                else -> {
                    // 非NotifyLog类型，设置为系统当前日期及前3天
                    endTime = System.currentTimeMillis()
                    // endTime is now and startTime is 72 hours earlier, so the inclusive yyyyMMdd
                    // comparison admits four calendar dates: the date three days back through
                    // today.
                    startTime = endTime - 3 * 24 * 60 * 60 * 1000L
                    // 只上传USER类型
                    reportLogTypes = listOf(ReportLogType.USER.type)
                }
            }
            
            // 如果reportLogTypes为空，直接返回失败
            if (reportLogTypes.isEmpty()) {
                Logger.w("tag_log", "uploadLog, reportLogTypes is empty")
                // This case can only be reached through a notify payload with an empty logTypes
                // list, because the default branch always sets USER.
                return@withContext Result2.Failure(CommonDataNullError())
            }
            
            // 格式化起止时间字符串（使用已存在的工具函数，时间范围是包含的）
            val startTimeStr = DateUtils.formatWithPattern(startTime, FormatPattern.YYYYMMDD)
            // Dates in yyyyMMdd form have a fixed width of 8 digits, so the string comparisons
            // below order them by date and include both end dates.
            val endTimeStr = DateUtils.formatWithPattern(endTime, FormatPattern.YYYYMMDD)
            
            // 收集所有要上传的文件
            val uploadFiles = mutableListOf<File>()
            // These hold the earliest and latest yyyyMMdd dates among the collected user and
            // effect files, and they feed the zip name. Media files never update them.
            var actualStartTime = ""
            var actualEndTime = ""
            
            // 收集logPath下时间范围内的用户日志文件
            if (reportLogTypes.contains(ReportLogType.USER.type)) {
                Logger.setDebug(true)
                val logDir = File(getLogPath())
                if (logDir.exists() && logDir.isDirectory) {
                    val allLogFiles = logDir.listFiles()
                    allLogFiles?.forEach { logFile ->
                        val parsedDateStr = logFile.name.parseLogDate()
                        when {
                            // Without a time filter, a file is still skipped unless its name
                            // parses as _yyyyMMdd.xlog.
                            startTime == 0L && endTime == 0L && parsedDateStr?.isNotEmpty() == true -> {
                                uploadFiles.add(logFile)
                                "uploadLog, no time filter, user log file ${logFile.name} added to upload list"
                            }
                            parsedDateStr?.isNotEmpty() == true && parsedDateStr >= startTimeStr && parsedDateStr <= endTimeStr -> {
                                uploadFiles.add(logFile)
                                "uploadLog, user log file ${logFile.name} is in time range [$startTimeStr, $endTimeStr], added to upload list"
                            }
                            else -> {
                                return@forEach
                            }
                        }
                        // This is reached only after a file was added, because the else branch
                        // returns from this forEach iteration.
                        if (parsedDateStr?.isNotEmpty() == true) {
                            if (actualStartTime.isEmpty() || parsedDateStr < actualStartTime) {
                                actualStartTime = parsedDateStr
                            }
                            if ((actualEndTime.isEmpty()) || (parsedDateStr > actualEndTime)) {
                                actualEndTime = parsedDateStr
                            }
                        }
                    }
                }
            }
            
            // 收集rtcLogPath下时间范围内的媒体日志文件
            val mediaLogPath = getRtcLogPath()
            if (reportLogTypes.contains(ReportLogType.MEDIA.type)) {
                if (mediaLogPath?.isNotEmpty() == true) {
                    val mediaLogDir = File(mediaLogPath)
                    if (mediaLogDir.exists() && mediaLogDir.isDirectory) {
                        val allMediaFiles = mediaLogDir.listFiles()
                        allMediaFiles?.forEach { mediaFile ->
                            if (!mediaFile.isFile) return@forEach
                            when {
                                // Media files are not filtered by name. Any regular file passes
                                // when there is no time filter.
                                startTime == 0L && endTime == 0L -> {
                                    uploadFiles.add(mediaFile)
                                    "uploadLog, no time filter, media log file ${mediaFile.name} added to upload list"
                                }
                                // The millisecond modification time is compared against the raw
                                // bounds, so here the range ends at the exact endTime, not at the
                                // end of that calendar day.
                                mediaFile.lastModified() in startTime..endTime -> {
                                    uploadFiles.add(mediaFile)
                                }
                                else -> {
                                    return@forEach
                                }
                            }
                        }
                    }
                }
            }

            // 收集腾讯特效SDK日志文件
            val tencentEffectPath = getTcMediaXLog()
            if (reportLogTypes.contains(ReportLogType.TENCENT_EFFECT.type)) {
                if (tencentEffectPath?.isNotEmpty() == true) {
                    val tencentEffectDir = File(tencentEffectPath)
                    if (tencentEffectDir.exists() && tencentEffectDir.isDirectory) {
                        val allEffectFiles = tencentEffectDir.listFiles()
                        allEffectFiles?.forEach { effectFile ->
                            if (!effectFile.isFile) return@forEach
                            // Effect logs are dated by a dashed yyyy-MM-dd name, which is
                            // converted to yyyyMMdd so it can be compared with the same range
                            // strings as the user logs.
                            val parsedDateStr = effectFile.name.parseDashDate()
                            when {
                                startTime == 0L && endTime == 0L && parsedDateStr?.isNotEmpty() == true -> {
                                    uploadFiles.add(effectFile)
                                    "uploadLog, no time filter, tencent effect log file ${effectFile.name} added to upload list"
                                }
                                parsedDateStr?.isNotEmpty() == true && parsedDateStr >= startTimeStr && parsedDateStr <= endTimeStr -> {
                                    uploadFiles.add(effectFile)
                                    "uploadLog, tencent effect log file ${effectFile.name} is in time range [$startTimeStr, $endTimeStr], added to upload list"
                                }
                                else -> {
                                    return@forEach
                                }
                            }
                            if (parsedDateStr?.isNotEmpty() == true) {
                                if (actualStartTime.isEmpty() || parsedDateStr < actualStartTime) {
                                    actualStartTime = parsedDateStr
                                }
                                if ((actualEndTime.isEmpty()) || (parsedDateStr > actualEndTime)) {
                                    actualEndTime = parsedDateStr
                                }
                            }
                        }
                    }
                }
            }

            // 检查是否有待上传文件
            if (uploadFiles.isEmpty()) {
                Logger.i("tag_log", "uploadLog, no files to upload")
                // The result is a success with an empty string, so callers cannot tell "nothing to
                // send" apart from an upload just by whether the call failed.
                return@withContext Result2.Success("") // 直接返回成功结果
            }
            
            // 获取app版本号
            val appVersion = AppVersionHelper.instance.getVersionCode()
            
            // 创建logType的字符串表示，用"_"连接
            val logTypeStr = reportLogTypes.map { logType ->
                logType.toString()
            }.fold("") { acc, s -> if (acc.isEmpty()) s else "${acc}_${s}" }
            
            // 生成zip文件名
            // 如果actualStartTime为空，使用YYYYMMDD格式的当前日期
            val today = DateUtils.formatNow(FormatPattern.YYYYMMDD)
            // The zip name falls back to today for a bound when no date-named file was collected,
            // for example when only media files matched.
            val finalStartTime = if (actualStartTime.isEmpty()) {
                today
            } else {
                actualStartTime
            }

            val finalEndTime = if (actualEndTime.isEmpty()) {
                today
            } else {
                actualEndTime
            }
            
            val zipFileDir = File(getXlogZipPath())
            // Each part of the name is bracketed. With log types 1 and 3, for example, the type
            // part becomes [1_3]. The trailing millisecond timestamp keeps repeated uploads from
            // sharing a name.
            val zipFileName = "android_[${appVersion}]_[${reason.prefix}]_[${logTypeStr}]_[$finalStartTime" +
                    "_$finalEndTime]_${System.currentTimeMillis()}"
            // Only the file on disk has the .zip extension. The upload below passes zipFileName
            // without it.
            val zipFile = File(zipFileDir.absolutePath, "$zipFileName.zip")
            
            // 直接记录文件名，不要使用绝对路径
            "uploadLog, zip file name: ${zipFile.name}, uploadFiles:$uploadFiles"
            
            // 使用ZipUtil.zipFiles接口压缩
            ZipUtil.zipFiles(uploadFiles, zipFile)
            
            // 调用suspendUploadFile上传zip文件
            val result = config.ossClient.suspendUploadFile(
                UploadFile.LocalFile(
                    path = zipFile.absolutePath,
                    fileType = UploadFile.FileType.LOG,
                    fileName = zipFileName
                )
            )
            
            // The source logs and the zip are removed only after a successful upload. On failure,
            // all of them stay on disk.
            if (result is Result2.Success) {
                // 上传成功后，删除原始日志文件和zip文件
                uploadFiles.forEach { file ->
                    FileUtils.deleteRecursively(file)
                }
                FileUtils.deleteRecursively(zipFile)
                "uploadLog, success, url:${result.data}"
            }
            // The OSS result is returned as-is, either the uploaded URL on success or the failure.
            result
        }
    }

    /**
     * The push listener must be registered here before server-triggered uploads can happen.
     */
    override fun init() {
        config.levelInfo.subscribe(reportLogNotify)
    }

    /**
     * The string is encoded with Kotlin's default UTF-8 toByteArray and uploaded as a LONG_STRING
     * byte file, which is flagged to be deleted after upload.
     */
    override suspend fun uploadFile(fileName: String, content: String): Result2<String> {
        return withContext(Dispatcher.workerPool) {
            // 调用suspendUploadFile上传字节数组文件
            config.ossClient.suspendUploadFile(
                UploadFile.ByteFile(
                    bytes = content.toByteArray(),
                    fileType = UploadFile.FileType.LONG_STRING,
                    fileName = fileName,
                    deleteAfterUploaded = true
                )
            )
        }
    }

    /**
     * This call runs on the caller's context, not on workerPool, and it is the first thing that
     * creates logHttpService.
     */
    override suspend fun reportLog(req: ReportLogReq): Result2<Any> {
        return logHttpService.reportUserLog(req)
    }


    /**
     * This returns the yyyy-MM-dd date at the end of a .xlog or .txt name with the dashes removed,
     * or null when the name does not end in that shape.
     */
    private fun String.parseDashDate(): String? {
        // 匹配以 yyyy-MM-dd.xlog 或 yyyy-MM-dd.txt 结尾的文件名
        val regex = ".*(\\d{4}-\\d{2}-\\d{2})\\.(xlog|txt)$".toRegex()
        val matchResult = regex.find(this)
        // groups includes the whole match at index 0, so any match has at least two groups, and
        // group 1 is the date.
        return if (matchResult != null && matchResult.groups.size >= 2) {
            val dateStr = matchResult.groupValues[1] // 提取yyyy-MM-dd部分
            dateStr.replace("-", "") // 移除短横线
        } else {
            null
        }
    }

    /**
     * This returns the 8 digits between the last underscore and the .xlog ending, or null. A .txt
     * name, or a name without the underscore, never matches.
     */
    private fun String.parseLogDate(): String? {
        // 匹配以 _yyyyMMdd.xlog 结尾的文件名
        val regex = ".*_(\\d{8})\\.xlog$".toRegex()
        val matchResult = regex.find(this)
        return if (matchResult != null && matchResult.groups.size >= 2) {
            matchResult.groupValues[1]
        } else {
            null
        }
    }

}
