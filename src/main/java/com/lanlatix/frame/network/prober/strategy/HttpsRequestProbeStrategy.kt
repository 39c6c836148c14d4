/*
 * Checks whether a host is reachable. It puts the host into the authority of a template URL and
 * sends a HEAD request through a client built from the shared base client, which gets its own
 * timeouts. probe returns null when the template URL is blank or can't be rewritten. Otherwise it
 * returns a ProbeResult: success or failure and the error type come from the HTTP status or the
 * exception thrown. The elapsed time is counted from just before the request is built.
 */
package com.lanlatix.frame.network.prober.strategy

import android.net.Uri
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.network.data.HostError
import com.lanlatix.frame.network.baseOkHttpClient
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 基于 HTTP 请求的主机探测策略。
 *
 * 将探测地址的 authority 替换为待探测主机后发送 HTTP 请求来检测可用性。
 * 成功条件：HTTP 状态码为 2xx 或 404（服务器可达但路径不存在）。
 *
 * @param connectTimeoutMs 连接超时时间（默认 10000ms）
 * @param readTimeoutMs 读取超时时间（默认 10000ms）
 */
class HttpsRequestProbeStrategy(
    private val connectTimeoutMs: Long = 10000L,
    private val readTimeoutMs: Long = 10000L
) : HostProbe {
    override val name: String = "HttpsRequest"

    /**
     * Built on first use; newBuilder keeps the base client's settings and overrides only the
     * connect and read timeouts given to the constructor.
     */
    private val probeClient: OkHttpClient by lazy {
        baseOkHttpClient.newBuilder()
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .build()
    }

    override fun probe(host: String, probeUrl: String?): ProbeResult? {
        if(probeUrl.isNullOrBlank()) return null
        val url = try {
            val uri = Uri.parse(probeUrl)
            uri.buildUpon().authority(host).build().toString()
        } catch (e: Exception) {
            AppBase.instance.logger.error("tag_http_anti_ban_prober", "[$name] invalid probeUrl: $probeUrl")
            return null
        }

        val startTime = System.currentTimeMillis()

        return try {
            val request = Request.Builder()
                .url(url)
                .head()
                .build()

            FirebasePerfOkHttpClient.execute(probeClient.newCall(request)).use { response ->
                val elapsed = System.currentTimeMillis() - startTime
                // A 404 still proves the server answered, so it counts as reachable.
                if (response.isSuccessful || response.code == 404) {
                    AppBase.instance.logger.d("tag_http_anti_ban_prober", "[$name] success: $url, ${elapsed}ms")
                    ProbeResult.success(elapsed)
                } else {
                    AppBase.instance.logger.i("tag_http_anti_ban_prober", "[$name] failed: $url, code=${response.code}")
                    ProbeResult.failure(HostError.OTHER_EXCEPTION, System.currentTimeMillis() - startTime)
                }
            }
        } catch (e: UnknownHostException) {
            ProbeResult.failure(HostError.UNKNOWN_HOST, System.currentTimeMillis() - startTime)
        } catch (e: SocketTimeoutException) {
            ProbeResult.failure(HostError.SOCKET_TIMEOUT, System.currentTimeMillis() - startTime)
        } catch (e: ConnectException) {
            ProbeResult.failure(HostError.CONNECT_EXCEPTION, System.currentTimeMillis() - startTime)
        } catch (e: IOException) {
            ProbeResult.failure(HostError.CONNECT_EXCEPTION, System.currentTimeMillis() - startTime)
        } catch (t: Throwable) {
            AppBase.instance.logger.error("tag_http_anti_ban_prober", "[$name] error: ${t.message}")
            ProbeResult.failure(HostError.OTHER_EXCEPTION, System.currentTimeMillis() - startTime)
        }

    }
}
