/*
 * ResType whose isDownload answer is the mutable download flag, defaulting to true.
 */
package com.lanlatix.frame.download.task

data class DownloadResType(var download: Boolean = true) : ResType {

    override fun isDownload(): Boolean {
        return download
    }
}
