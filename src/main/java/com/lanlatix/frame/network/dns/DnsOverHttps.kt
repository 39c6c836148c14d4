/*
 * Resolves a public hostname to address records by sending DNS wire-format queries as HTTPS GET
 * requests to a configured endpoint. The Builder gathers the client, the endpoint URL and the IPv6
 * flags. resolve rejects hosts without a registrable domain, then runs an A query and, optionally,
 * an AAAA query in parallel. Each response is size-checked and decoded by DnsWireCodec, the merged
 * records go through HappyEyeballsAddressSorter.sortOrCheck with the IPv6 preference, and if
 * nothing is left the collected errors are rethrown as an UnknownHostException.
 */
package com.lanlatix.frame.network.dns

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.publicsuffix.PublicSuffixDatabase
import socket.DnsRecord

/**
 * Resolves domains via DNS-over-HTTPS.
 */
class DnsOverHttps private constructor(
    private val client: OkHttpClient,
    val url: HttpUrl,
    private val includeIpv6: Boolean,
    private val preferIpv6: Boolean,
) {
    companion object {
        private val DNS_MESSAGE_MEDIA_TYPE = "application/dns-message".toMediaType()
        private fun isPrivateHost(hostname: String): Boolean {
            // getEffectiveTldPlusOne returns null when the name has no registrable part beyond a
            // public suffix, for example a single-label name like localhost, so such names count
            // as private.
            return PublicSuffixDatabase.get().getEffectiveTldPlusOne(hostname) == null
        }
    }

    /**
     * Resolves hostname to a list of IP addresses
     * @throws IOException if resolution fails or hostname is private
     */
    suspend fun resolve(hostname: String): List<DnsRecord> {
        // Rejection happens before any request is built, so no query leaves the device for these
        // names.
        if (isPrivateHost(hostname)) {
            throw UnknownHostException("Refusing to resolve private hostname: $hostname")
        }

        // A is always queried, AAAA only if IPv6 is included
        return executeRequestsWithTtl(hostname)
    }

    private suspend fun executeRequestsWithTtl(hostname: String): List<DnsRecord> = coroutineScope {
        val start = System.currentTimeMillis()
        val calls = buildList {
            // 1 = A record
            add(client.newCall(buildRequest(hostname, 1)))
            // 28 = AAAA record
            if (includeIpv6) add(client.newCall(buildRequest(hostname, 28)))
        }

        // Both async blocks may append here from pool threads at the same time, so every write is
        // synchronized on the list.
        val failures = mutableListOf<Exception>()
        val results = calls.map { call ->
            async(Dispatcher.threadPool) {
                try {
                    parseResponse(hostname, call.awaitResponse())
                } catch (e: Exception) {
                    // Collect A/AAAA errors
                    synchronized(failures) { failures += e }
                    // A failed query contributes no records instead of failing the scope, so if
                    // only AAAA fails the A records are still returned.
                    emptyList()
                }
            }
        }.awaitAll().flatten()
        // awaitAll waits for the slower query, so this time covers both lookups.
        var callsDuration = System.currentTimeMillis() - start
        AppBase.logger.i("tag_http_dns", "[DnsOverHttps] exeReqWithTtl for $hostname callsDuration: $callsDuration, results: $results")

        val finalResult = HappyEyeballsAddressSorter.sortOrCheck(results, preferIpv6)
        var finalDuration = System.currentTimeMillis() - start
        AppBase.logger.i("tag_http_dns", "[DnsOverHttps] exeReqWithTtl for $hostname finalDuration: $finalDuration, finalResult: $finalResult")

        // Throw failure if we have no results
        if (finalResult.isEmpty()) {
            // throwFailures returns Nothing, so finalResult below is reached only when records
            // exist.
            failures.throwFailures(hostname)
        }
        finalResult
    }

    private fun buildRequest(hostname: String, type: Int): Request {
        // The DNS message is base64url-encoded with its padding removed, which is the form RFC
        // 8484 expects for the dns parameter of a GET request.
        val query = DnsWireCodec.encodeQuery(hostname, type).base64Url().replace("=", "")
        return Request.Builder()
            .url(url.newBuilder().addQueryParameter("dns", query).build())
            .header("Accept", DNS_MESSAGE_MEDIA_TYPE.toString())
            .get()
            .build()
    }

    /**
     * Turns OkHttp's callback into a suspension; the isActive checks keep a late callback from
     * resuming a coroutine that was already cancelled.
     */
    private suspend fun Call.awaitResponse(): Response = suspendCancellableCoroutine { continuation ->
        FirebasePerfOkHttpClient.enqueue(this, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (continuation.isActive) continuation.resumeWithException(e)
            }
            override fun onResponse(call: Call, response: Response) {
                if (continuation.isActive) continuation.resume(response)
            }
        })
        // Cancelling the waiting coroutine also cancels the in-flight HTTP call.
        continuation.invokeOnCancellation { cancel() }
    }

    /**
     * use closes the response on every path, including the throws below.
     */
    private fun parseResponse(hostname: String, response: Response): List<DnsRecord> = response.use {
        if (!it.isSuccessful) throw IOException("HTTP ${response.code}: ${response.message}")
        val body = response.body ?: throw IOException("Empty DNS response body")

        val MAX_RESPONSE_SIZE = 64 * 1024L

        // contentLength is -1 when the length is unknown, so such bodies pass this check and are
        // read in full.
        if (body.contentLength() > MAX_RESPONSE_SIZE) {
            throw IOException("Response exceeds ${MAX_RESPONSE_SIZE} bytes")
        }
        DnsWireCodec.decodeAnswers(hostname, body.source().readByteString())
    }

    private fun List<Exception>.throwFailures(hostname: String): Nothing {
        // An empty list means both queries succeeded but yielded nothing usable, so a bare
        // UnknownHostException with the hostname is thrown.
        val first = firstOrNull() ?: throw UnknownHostException(hostname)
        if (first is UnknownHostException) throw first

        // The first recorded error becomes the cause and the rest are suppressed, in the order the
        // queries failed; with A and AAAA both failing, the one that failed first is the cause.
        throw UnknownHostException("DNS lookup failed for $hostname").apply {
            initCause(first)
            drop(1).forEach(::addSuppressed)
        }
    }

    class Builder {
        private var url: HttpUrl? = null
        private var client: OkHttpClient? = null
        /**
         * Unless changed, both the AAAA query and the IPv6 preference are on.
         */
        private var includeIpv6 = true
        private var preferIpv6 = true

        fun setPreferIpv6(preferIpv6: Boolean): Builder {
            this.preferIpv6 = preferIpv6
            return this
        }

        fun setIncludeIpv6(includeIpv6: Boolean): Builder {
            this.includeIpv6 = includeIpv6
            return this
        }

        fun setUrl(url: String): Builder {
            // toHttpUrl throws IllegalArgumentException right here for a malformed URL.
            this.url = url.toHttpUrl()
            return this
        }

        fun setClient(client: OkHttpClient): Builder {
            this.client = client
            return this
        }

        /**
         * Client and URL are required; build throws IllegalArgumentException if either was never
         * set.
         */
        fun build(): DnsOverHttps {
            val client = requireNotNull(client) { "DoH client not set" }
            val url = requireNotNull(url) { "DoH url not set" }
            return DnsOverHttps(client, url, includeIpv6, preferIpv6)
        }
    }
}
