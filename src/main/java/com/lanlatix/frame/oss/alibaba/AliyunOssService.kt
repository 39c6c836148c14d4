/*
 * Uploads local files or in-memory bytes to Aliyun OSS and reports progress, success or failure
 * through an UploadConfig callback. Local files flagged for it go through a multipart upload;
 * everything else is sent with a single put. A lazily built OSS client gets federation credentials
 * from the config whenever the SDK asks for them. uploadFile and uploadMultipartFile start
 * asynchronous SDK tasks and wrap each one in notifyUploadObjBegin/notifyUploadObjEnd. They keep
 * the running tasks in pendingTasks, keyed by object name, so cancelTask can stop them.
 * suspendUploadFile wraps this in a cancellable coroutine, can swap in a compressed copy first,
 * and deletes files afterwards.
 */
package com.lanlatix.frame.oss.alibaba

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.oss.IOssService
import com.lanlatix.frame.oss.OssServiceBase
import com.lanlatix.frame.oss.data.OSSUploadError
import com.lanlatix.frame.oss.data.OssResultData
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.util.FileUtils
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import app.config6.ApiConfig
import upload.UploadConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume

class AliyunOssService(config: ApiConfig): OssServiceBase(config), IOssService {
    companion object {
        @Synchronized
        fun create(config: ApiConfig): IOssService {
            return AliyunOssService(config)
        }
    }

    /**
     * The OSS client is built the first time oss is read. Kotlin's default lazy is synchronized,
     * so concurrent first uploads share one client. The endpoint comes from config.appKey, and the
     * timeout and retry settings come from the config's fields.
     */
    private val ossClientLazy = lazy {
        val context = config.context
        val endpoint = config.appKey
        val configuration = ClientConfiguration().apply {
            connectionTimeout = config.connectTimeoutMs
            socketTimeout = config.readTimeoutMs
            maxConcurrentRequest = config.maxRetries
            maxErrorRetry = config.retryInterval
        }
        OSSClient(
            context,
            endpoint,
            object : OSSFederationCredentialProvider() {
                // The SDK asks this provider for credentials. A Failure in config.imageLoader
                // becomes a ClientException carrying the server code and message, which ends up in
                // the upload's onFailure. A Success becomes a federation token with its expiry.
                override fun getFederationToken(): OSSFederationToken {
                    return when (val product = config.imageLoader) {
                        is Result2.Failure -> throw ClientException("ErrorCode: ${product.error.serverCode}| ErrorMessage: ${product.error.msg}")
                        is Result2.Success -> {
                            val ossToken = product.data
                            OSSFederationToken(ossToken.secretId, ossToken.secretKey, ossToken.token, ossToken.expirationInGMTFormat)
                        }
                    }
                }
            }, configuration)
    }
    /**
     * Holds the running upload tasks by object name; each entry is removed on success, on failure
     * or by cancelTask. A second upload to the same object name replaces the earlier entry, so
     * cancelTask then reaches only the later task.
     */
    private val pendingTasks = ConcurrentHashMap<String, OSSAsyncTask<*>>()

    val oss: OSS get() = ossClientLazy.value

    override fun getApiConfig(): ApiConfig = config

    /**
     * Plain concatenation: the path is appended directly after the configured host part, so a path
     * like "/a/b.png" needs its own leading slash.
     */
    override fun getFileUrl(path: String): String {
        return "https://${config.deviceToken}${path}"
    }

    fun buildObjectKey(file: UploadFile): String {
        return file.buildKey(config)
    }

    /**
     * Starts the upload and returns the object name at once; the result arrives later through
     * callback. Local files with useMultipart go to uploadMultipartFile with their partSize. Every
     * other file is sent with one PutObjectRequest into the bucket named by config.region.
     */
    fun uploadFile(file: UploadFile, callback: UploadConfig?): String {
        val objectName = buildObjectKey(file)
        if (file is UploadFile.LocalFile && file.useMultipart) {
            return uploadMultipartFile(file, objectName, callback, file.partSize)
        }

        val putObjectRequest = when (file) {
            is UploadFile.LocalFile -> {
                PutObjectRequest(config.region, objectName, file.path)
            }
            is UploadFile.ByteFile -> {
                PutObjectRequest(config.region, objectName, file.bytes)
            }
        }
        // Remembers the last reported byte count, so repeated progress events with the same count
        // are dropped and each size is reported once.
        var lastBytesSent: Long? = null
        putObjectRequest.progressCallback = OSSProgressCallback { _, currentSize, totalSize ->
            if (lastBytesSent == null || lastBytesSent != currentSize) {
                lastBytesSent = currentSize
                if (totalSize > 0L) {
                    // Multiplying before dividing keeps the whole-number percent exact: 512 of
                    // 2048 bytes gives 51200 / 2048 = 25. When the total is 0 or less, the percent
                    // is passed as null instead of dividing.
                    val percent = ((currentSize * 100L) / totalSize).toInt()
                    callback?.onProgress(percent, currentSize, totalSize)
                } else {
                    callback?.onProgress(null, currentSize, totalSize)
                }
            }
        }
        // Begin is signalled before the task starts; each completion path below then signals end
        // with the same object name.
        notifyUploadObjBegin(objectName)
        val task = oss.asyncPutObject(putObjectRequest, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                pendingTasks.remove(objectName)
                val host = if (file.isPublic) {
                    "${config.region}.${config.appKey}"
                } else {
                    objectName
                }
                val url = if (file.isPublic) {
                    "https://$host/$objectName"
                } else {
                    "${config.region}/$objectName"
                }
                notifyUploadObjEnd(objectName)
                callback?.onSuccess(OssResultData(url, host))
                AppBase.logger.i("tag_oss_upload", "uploadFile, success, file:$file, bucket:${request.bucketName}, objectName:${request.objectKey}, requestId:${result.requestId}, statusCode:${result.statusCode}")
            }

            override fun onFailure(
                request: PutObjectRequest,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                pendingTasks.remove(objectName)
                val errorMsg = StringBuilder().apply {
                    if (clientException != null) {
                        append("client_error:${clientException.message}")
                    }
                    if (serviceException != null) {
                        append(", server_error:${serviceException.errorCode}")
                    }
                }
                // Both exception texts are joined when both are present; if the SDK passed
                // neither, the message is "unknown".
                val finalError = errorMsg.toString().ifEmpty { "unknown" }
                notifyUploadObjEnd(objectName, finalError)
                callback?.onFailure(finalError)
                AppBase.logger.error("tag_oss_upload", "uploadFile, failed, file:$file, bucket:${request.bucketName}, objectName:${request.objectKey}, client error, errorMsg:$finalError")
            }
        })
        // The task is stored after the async call returns, under the same name this method
        // returns, so cancelTask can look it up.
        pendingTasks[objectName] = task
        return objectName
    }

    /**
     * Suspends until the upload finishes and returns the URL on success. Failures reported by the
     * SDK come back as an OSSUploadError with code -1. Cancelling the coroutine cancels the SDK
     * task.
     */
    override suspend fun suspendUploadFile(
        file: UploadFile,
        callback: UploadConfig?
    ): Result2<String> {
        var isSuccess = false
        // This is read before compression can change file.path, so it always names the original
        // file. The original is deleted only after a successful upload.
        val deleteAfterUploadedPath = if (file.deleteAfterUploaded && file is UploadFile.LocalFile) {
            file.path
        } else {
            null
        }
        // A compressed copy replaces the file's path and is deleted after the upload
        val isCompressed = if (file.compress && file is UploadFile.LocalFile) {
            val oldPath = file.path
            // Compressible images go through getPublicUrl and compressible videos through
            // getPrivateUrl. Any other type, or a result that is not a Success, keeps the original
            // path.
            val result = when {
                file.fileType.isImageCompressible -> config.sessionProvider.getPublicUrl(oldPath)
                file.fileType.isVideoCompressible -> config.sessionProvider.getPrivateUrl(oldPath)
                else -> null
            }
            when (result) {
                is Result2.Success -> {
                    file.path = result.data
                    // The file counts as compressed only when a different path came back, so a
                    // result equal to the input path is never deleted below.
                    oldPath != result.data
                }
                else -> {
                    file.path = oldPath
                    false
                }
            }
        } else {
            false // 不需要压缩
        }
        val uploadResult = suspendCancellableCoroutine<Result2<String>> { cont ->
            val objectName = uploadFile(file, object : UploadConfig {
                override fun onSuccess(data: OssResultData) {
                    isSuccess = true
                    // Resuming is skipped once the coroutine is no longer active, for example
                    // after cancellation, so a late SDK callback changes nothing.
                    if (cont.isActive) {
                        cont.resume(Result2.Success(data.url))
                    }
                }

                override fun onProgress(percent: Int?, currentSize: Long, totalSize: Long) {
                    callback?.onProgress(percent, currentSize, totalSize)
                }

                override fun onFailure(msg: String) {
                    if (cont.isActive) {
                        cont.resume(Result2.Failure(OSSUploadError(msg, -1)))
                    }
                }
            })
            // Finds the task by object name; if it has already finished and left pendingTasks,
            // this does nothing.
            cont.invokeOnCancellation {
                cancelTask(objectName)
            }
        }
        // The compressed copy is removed on the IO dispatcher whether the upload succeeded or
        // failed.
        if (isCompressed) {
            withContext(Dispatcher.ioDispatcher) {
                if (file is UploadFile.LocalFile) {
                    FileUtils.deletePath(file.path)
                }
            }
        }
        // Example: with deleteAfterUploaded and compression both set, a failed upload deletes only
        // the compressed copy and keeps the original. A successful upload deletes both.
        if (isSuccess && !deleteAfterUploadedPath.isNullOrEmpty()) {
            withContext(Dispatcher.ioDispatcher) {
                FileUtils.deletePath(deleteAfterUploadedPath)
            }
        }
        return uploadResult
    }

    /**
     * Removing before cancelling means a repeated call for the same name finds nothing and does
     * nothing.
     */
    fun cancelTask(objectName: String) {
        pendingTasks.remove(objectName)?.cancel()
    }

    /**
     * Follows the same flow as uploadFile but sends the local file in parts of partSize bytes with
     * the SDK's multipart upload. It returns the object name immediately.
     */
    fun uploadMultipartFile(file: UploadFile.LocalFile, objectName: String, callback: UploadConfig?, partSize: Long): String {
        require(partSize > 0L) { "Part size must be positive" } // 必须大于0
        // The smallest accepted part is 100 * 1024 = 102400 bytes. A partSize of 50000 throws
        // IllegalArgumentException before any begin notification or task.
        require(partSize >= 100 * 1024) { "Part size must be at least 100KB" }
        val multipartUploadRequest = MultipartUploadRequest<MultipartUploadRequest<*>>(config.region, objectName, file.path).apply {
            setPartSize(partSize) // 分片大小
        }
        var lastBytesSent: Long? = null
        multipartUploadRequest.setProgressCallback { request, currentSize, totalSize ->
            if (lastBytesSent == null || lastBytesSent != currentSize) {
                lastBytesSent = currentSize
                if (totalSize > 0L) {
                    val percent = ((currentSize * 100L) / totalSize).toInt()
                    callback?.onProgress(percent, currentSize, totalSize)
                } else {
                    callback?.onProgress(null, currentSize, totalSize)
                }
            }
        }
        notifyUploadObjBegin(objectName)
        val task = oss.asyncMultipartUpload(multipartUploadRequest, object : OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
            override fun onSuccess(
                request: MultipartUploadRequest<*>,
                result: CompleteMultipartUploadResult
            ) {
                // url and host are built exactly as for single uploads, so callers see one result
                // format from both paths.
                pendingTasks.remove(objectName)
                val host = if (file.isPublic) {
                    "${config.region}.${config.appKey}"
                } else {
                    objectName
                }
                val url = if (file.isPublic) {
                    "https://$host/$objectName"
                } else {
                    "${config.region}/$objectName"
                }
                notifyUploadObjEnd(objectName)
                callback?.onSuccess(OssResultData(url, host))
                AppBase.logger.i("tag_oss_upload", "uploadMultipartFile, success, file:$file, bucket:${config.region}, objectName:$objectName, statusCode:${result.statusCode}")
            }

            override fun onFailure(
                request: MultipartUploadRequest<*>,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                pendingTasks.remove(objectName)
                val errorMsg = StringBuilder().apply {
                    if (clientException != null) {
                        append("client_error:${clientException.message}")
                    }
                    if (serviceException != null) {
                        append(", server_error:${serviceException.errorCode}")
                    }
                }
                val finalError = errorMsg.toString().ifEmpty { "unknown" }
                notifyUploadObjEnd(objectName, finalError)
                callback?.onFailure(finalError)
                AppBase.logger.error("tag_oss_upload", "uploadMultipartFile, failed, file:$file, bucket:${config.region}, objectName:$objectName, errorMsg:$finalError")
            }
        })
        pendingTasks[objectName] = task
        return objectName
    }
}
