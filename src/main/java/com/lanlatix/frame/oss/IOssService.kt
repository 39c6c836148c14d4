/*
 * Holds one lazily built OSS service for the process. initOssService must store the factory before
 * ossService is first read, because the lazy block force-unwraps it and caches the first result.
 */
package com.lanlatix.frame.oss

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.oss.data.UploadFile
import upload.UploadConfig

private var ossServiceInitiator: (() -> IOssService)? = null
val ossService by lazy { ossServiceInitiator!!() }

@JvmName("ossServiceCall") fun getOssService(): IOssService = ossService

fun initOssService(initiator: () -> IOssService) {
    ossServiceInitiator = initiator
}

interface IOssService {
    suspend fun suspendUploadFile(
        file: UploadFile,
        uploadConfig: UploadConfig? = null
    ): Result2<String>

    fun getFileUrl(path: String): String

    /**
     * getUrl and getFullUrl both default to getFileUrl.
     */
    fun getUrl(path: String): String = getFileUrl(path)

    fun getFullUrl(path: String): String = getFileUrl(path)
}
