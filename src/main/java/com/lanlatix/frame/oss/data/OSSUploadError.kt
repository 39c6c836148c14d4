package com.lanlatix.frame.oss.data

import com.lanlatix.frame.base.BaseError

/**
 * OSS上传通用错误
 *
 */
class OSSUploadError(
    override val msg: String,
    override var serverCode: Int = 0
) : BaseError()
