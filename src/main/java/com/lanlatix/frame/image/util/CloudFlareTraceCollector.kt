package com.lanlatix.frame.image.util

import android.net.Uri
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.oss.ossService
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * On a failed image fetch that went through Cloudflare (a cf-ray header came back), reads the
 * edge's /cdn-cgi/trace for the image's host and uploads it with the failure as a text file.
 */
object CloudFlareTraceCollector {

    private val client by lazy { OkHttpClient() }

    fun isNotEmpty(cfRay: String?): Boolean = !cfRay.isNullOrEmpty()

    /** The uploaded trace's URL, or null when it could not be read or uploaded. */
    suspend fun collectAndUpload(url: String, cfRay: String?, error: String?): String? = withContext(Dispatcher.threadPool) {
        val host = Uri.parse(url).host ?: return@withContext null
        val trace = runCatching {
            client.newCall(Request.Builder().url("https://$host/cdn-cgi/trace").build()).execute().use { it.body?.string() }
        }.getOrNull() ?: return@withContext null
        val text = "url=$url\ncf-ray=$cfRay\nerror=$error\n$trace"
        val result = runCatching {
            ossService.suspendUploadFile(UploadFile.ByteFile(text.toByteArray(), UploadFile.FileType.LONG_STRING))
        }.getOrNull()
        (result as? Result2.Success)?.data
    }
}
