/*
 * Answers every path routed to it by the WebView asset loader with the same local file, ignoring
 * the requested path; the MIME type is taken from the file's name.
 */
package com.lanlatix.frame.cynerix.util

import android.webkit.WebResourceResponse
import androidx.annotation.WorkerThread
import com.lanlatix.frame.base.AppBase
import androidx.webkit.WebViewAssetLoader
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 *@Description: 处理路径请求，返回对应的离线H5文件
 */
class OfflineH5IndexPathHandler(private val localFile: File) : WebViewAssetLoader.PathHandler {

    companion object

    @WorkerThread
    override fun handle(path: String): WebResourceResponse {
        return try {
            val mimeType = getMimeType(localFile.name)
            WebResourceResponse(mimeType, null, FileInputStream(localFile))
        } catch (e: IOException) {
            AppBase.instance.logger.error("OfflineH5IndexPathHandler", "Error opening file: ${localFile.absolutePath}", e)
            // A missing file lands here, because FileInputStream throws FileNotFoundException, an
            // IOException.
            WebResourceResponse(null, null, null)
        }
    }
}
