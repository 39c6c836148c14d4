/*
 * Gives a Throwable callback that, on any throwable, cancels the running upload stored under its
 * object name.
 */
package com.lanlatix.frame.oss.tencent

/**
 * cancel upload
 */
private class AbortUploadOnCancel(private val objectName: String) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        QCloudOssService.abortTransfer(objectName = objectName)
    }
}
