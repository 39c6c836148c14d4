/*
 * Uploads a local file or byte array to Tencent COS for one ApiConfig and returns its URL, or a
 * failure. Each upload builds a new CosXmlSimpleService from the config's token. It records that
 * client and this service in two shared maps under the object name, then runs the blocking put on
 * the IO dispatcher. abortTransfer uses these maps to cancel a running upload by object name, and
 * the entries are removed once the upload ends.
 */
package com.lanlatix.frame.oss.tencent

import app.config6.ApiConfig
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.oss.IOssService
import com.lanlatix.frame.oss.OssServiceBase
import com.lanlatix.frame.oss.data.OSSUploadError
import com.lanlatix.frame.oss.data.UploadFile
import com.tencent.cos.xml.CosXmlSimpleService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runInterruptible
import upload.UploadConfig
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class QCloudOssService protected constructor(config: ApiConfig) : OssServiceBase(config), IOssService {
    companion object {
        /** Uploads under way, by object name, with the service that runs each. */
        private val transfers = ConcurrentHashMap<String, QCloudOssService>()

        /** Client that runs each upload, by object name. */
        private val clients = ConcurrentHashMap<String, CosXmlSimpleService>()

        @JvmStatic
        fun create(config: ApiConfig): IOssService = QCloudOssService(config)

        /**
         * cancel transfer task
         */
        @JvmStatic
        fun abortTransfer(
            service: QCloudOssService? = null,
            objectName: String
        ) {
            (clients[objectName] ?: (service ?: transfers[objectName])?.cosService)?.cancel(objectName)
        }
    }

    /**
     * Set to the client of the latest upload and overwritten by each new one, so it is used only
     * as a fallback for abort.
     */
    private var cosService: CosXmlSimpleService? = null

    override fun getApiConfig(): ApiConfig = config

    override fun getFileUrl(path: String): String = "https://${config.deviceToken}$path"

    /** Bucket (region) and endpoint (appKey) as AliyunOssService takes them; the key from the config's STS token. */
    override suspend fun suspendUploadFile(file: UploadFile, uploadConfig: UploadConfig?): Result2<String> {
        val objectName = file.buildKey(config)
        // A token failure returns before anything is registered, so there is nothing to clean up.
        val token = when (val result = config.imageLoader) {
            is Result2.Failure -> return Result2.Failure(OSSUploadError("token_error:${result.error.msg}", -1))
            is Result2.Success -> result.data
        }
        val cos = CosXmlSimpleService(config.appKey, token.secretId, token.token).also { cosService = it }
        notifyUploadObjBegin(objectName)
        // Registration happens before the try block so that the finally block always removes both
        // entries, whether the upload succeeds, fails or is cancelled.
        transfers[objectName] = this
        clients[objectName] = cos
        return try {
            // If the coroutine is cancelled, runInterruptible interrupts the blocking put and
            // throws a CancellationException.
            runInterruptible(Dispatcher.ioDispatcher) {
                val bytes = when (file) {
                    is UploadFile.LocalFile -> File(file.path).readBytes()
                    is UploadFile.ByteFile -> file.bytes
                }
                cos.putObject(config.region, objectName, bytes) { sent, total ->
                    uploadConfig?.onProgress(if (total > 0L) (sent * 100L / total).toInt() else null, sent, total)
                }
            }
            notifyUploadObjEnd(objectName)
            // Public objects get a full https URL built from the region and appKey; private ones
            // get only "region/objectName".
            Result2.Success(if (file.isPublic) "https://${config.region}.${config.appKey}/$objectName" else "${config.region}/$objectName")
        } catch (e: Exception) {
            notifyUploadObjEnd(objectName, "client_error:${e.message}")
            // Listeners are told the upload ended before cancellation is rethrown, so the
            // coroutine still cancels instead of returning a Failure.
            if (e is CancellationException) throw e
            Result2.Failure(OSSUploadError("client_error:${e.message}", -1))
        } finally {
            transfers.remove(objectName)
            clients.remove(objectName)
        }
    }
}
