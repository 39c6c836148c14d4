package com.lanlatix.frame.oss.tencent

import com.lanlatix.frame.oss.IOssService
import com.lanlatix.frame.oss.OssServiceBase

/**
 * The constructor is protected, so code outside this class cannot construct it directly.
 */
class QCloudOssService protected constructor() : OssServiceBase(), IOssService {
    companion object {
        /**
         * cancel transfer task
         */
        @JvmStatic
        fun abortTransfer(
            service: QCloudOssService? = null,
            objectName: String
        ) {

        }
    }
}
