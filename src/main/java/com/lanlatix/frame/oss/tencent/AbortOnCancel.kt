/*
 * Gives a Throwable callback that cancels the running upload for one object name when invoked.
 */
package com.lanlatix.frame.oss.tencent

private class AbortOnCancel(private val objectName: String) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // The error is ignored: cancellation is looked up only by the stored object name.
        QCloudOssService.abortTransfer(objectName = objectName)
    }
}
