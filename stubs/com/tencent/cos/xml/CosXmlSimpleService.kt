// Stand-in for Tencent COS's transfer service (the COS Android SDK is not served on Maven Central): puts one object
// over HTTP with OkHttp, signed with the STS key id (q-ak) and its session token, reporting the bytes sent; a
// transfer can be cancelled by its key. Only what QCloudOssService calls.
package com.tencent.cos.xml

import okhttp3.Call
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/** [endpoint]: a host, the bucket going in front of it (https://<bucket>.<host>), or a URL, the bucket going in the path. */
class CosXmlSimpleService(private val endpoint: String, private val secretId: String, private val sessionToken: String) {
    private val client = OkHttpClient()
    private val calls = ConcurrentHashMap<String, Call>()

    /** Uploads [bytes] as [key] of [bucket]; [progress] gets (sent, total). Throws IOException when it fails. */
    fun putObject(bucket: String, key: String, bytes: ByteArray, progress: (Long, Long) -> Unit) {
        val url = if (endpoint.startsWith("http")) "$endpoint/$bucket/$key" else "https://$bucket.$endpoint/$key"
        val body = object : RequestBody() {
            override fun contentType(): MediaType? = null
            override fun contentLength() = bytes.size.toLong()
            override fun writeTo(sink: BufferedSink) {
                var sent = 0
                while (sent < bytes.size) {
                    val n = minOf(8192, bytes.size - sent)
                    sink.write(bytes, sent, n)
                    sent += n
                    progress(sent.toLong(), bytes.size.toLong())
                }
            }
        }
        val request = Request.Builder().url(url).put(body)
            .header("Authorization", "q-sign-algorithm=sha1&q-ak=$secretId")
            .header("x-cos-security-token", sessionToken).build()
        val call = client.newCall(request)
        calls[key] = call
        try {
            call.execute().use { if (!it.isSuccessful) throw IOException("status ${it.code}") }
        } finally {
            calls.remove(key)
        }
    }

    fun cancel(key: String) {
        calls.remove(key)?.cancel()
    }
}
