/*
 * Declares a private factory, holding a QCloudOssService, that is invoked with no arguments to
 * give a CosXmlSimpleService.
 */
package com.lanlatix.frame.oss.tencent

import com.tencent.cos.xml.CosXmlSimpleService

/**
 * create CosXmlSimpleService
 */
private class CosXmlServiceFactory(
    private val service: QCloudOssService
) : () -> CosXmlSimpleService {
    override fun invoke(): CosXmlSimpleService {
        TODO()
    }

}
