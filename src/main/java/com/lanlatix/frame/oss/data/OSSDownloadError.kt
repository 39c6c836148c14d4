package com.lanlatix.frame.oss.data

import com.lanlatix.frame.base.BaseError

/**
 * OSS下载通用错误
 *
 */
class OSSDownloadError(
    override val msg: String,
    override var serverCode: Int = 0
) : BaseError()
