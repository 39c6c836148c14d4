/*
 * Orders DNS records for connection attempts by splitting out A and AAAA records, interleaving
 * them IPv6-first, and optionally probing each address with a timed TCP connect so the list is
 * sorted fastest first. sortOrCheck drives the flow: it calls interleave, then runs connectLatency
 * in concurrent coroutines gated by a four-permit semaphore, and drops records whose probe fails
 * or times out. Input without any A record yields an empty list even if AAAA records exist.
 */
package com.lanlatix.frame.network.dns

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import socket.DnsRecord

/**
 * Happy Eyeballs 地址排序
 *
 * - 将 IPv6/IPv4 地址交错排列 (IPv6 优先)，可选地测量 TCP 连接耗时并按耗时升序排列。
 * - 测量失败或超时的地址会被剔除。
 * - 测量时用信号量限制并发数。
 */
object HappyEyeballsAddressSorter {

    /**
     * Alternates by index, IPv6 before IPv4 at each position, then appends the rest of the longer
     * list in order; for example v6 [a,b] and v4 [x] give [a,x,b].
     */
    fun interleave(ipv6: List<DnsRecord>, ipv4: List<DnsRecord>): List<DnsRecord> {
        val ordered = mutableListOf<DnsRecord>()
        val max = maxOf(ipv6.size, ipv4.size)
        for (i in 0 until max) {
            if (i < ipv6.size) ordered += ipv6[i]
            if (i < ipv4.size) ordered += ipv4[i]
        }
        return ordered
    }

    suspend fun sortOrCheck(
        records: List<DnsRecord>,
        measure: Boolean = false,
        probeTimeoutMs: Int = 600,
        port: Int = 443,
    ): List<DnsRecord> {
        if (records.isEmpty()) return emptyList()

        // 1 = A (IPv4)，没有 IPv4 记录时返回空列表
        val v4 = records.filter { it.type == 1 }
        if (v4.isEmpty()) return emptyList()

        // 28 = AAAA (IPv6)
        val v6 = records.filter { it.type == 28 }
        // Records of any other type are left out here.
        val interleaved = interleave(v6, v4)
        AppBase.instance.logger.d(
            "tag_http_dns_happy_eyeballs",
            "[HappyEyeballs] Interleaved list: ${interleaved.map { it.address.hostAddress }}"
        )

        // Unmeasured output keeps every A and AAAA record in interleaved order.
        if (!measure) return interleaved

        // At most four probes run at once; the other coroutines suspend in acquire until a permit
        // is released.
        val sem = Semaphore(4)
        val measured = coroutineScope {
            // A record whose host address is null or blank is dropped without a probe.
            interleaved.mapNotNull { rec ->
                val host = rec.address.hostAddress ?: return@mapNotNull null
                if (host.isBlank()) return@mapNotNull null
                async(Dispatcher.threadPool) {
                    try {
                        sem.acquire()
                        try {
                            val timeMs = connectLatency(host, port, probeTimeoutMs)
                            AppBase.instance.logger.d(
                                "tag_http_dns_happy_eyeballs",
                                "[HappyEyeballs] Probe $host:$port latency=${timeMs}ms"
                            )
                            // connectLatency signals failure with Long.MAX_VALUE, so that value
                            // becomes null and filterNotNull removes the record.
                            if (timeMs == Long.MAX_VALUE) null else (rec to timeMs)
                        } finally {
                            // Releasing in finally returns the permit even when the probe throws.
                            sem.release()
                        }
                    } catch (e: Exception) {
                        AppBase.instance.logger.d(
                            "tag_http_dns_happy_eyeballs",
                            "[HappyEyeballs] Probe $host:$port failed: ${e.message}"
                        )
                        // An exception is logged and only drops this record rather than failing
                        // the whole scope.
                        null
                    }
                }
            }.awaitAll().filterNotNull()
        }.sortedBy { it.second }.map { it.first }

        // sortedBy is stable, so records with equal latency keep their interleaved order.
        val finalList = measured
        AppBase.instance.logger.d(
            "tag_http_dns_happy_eyeballs",
            "[HappyEyeballs] Sorted IPs: ${finalList.map { it.address.hostAddress }}"
        )
        return finalList
    }

    private fun connectLatency(host: String, port: Int, timeoutMs: Int): Long {
        return try {
            // The time covers socket creation plus connect and is truncated to whole milliseconds;
            // for example 2,400,000 ns gives 2.
            val start = System.nanoTime()
            val socket = Socket()
            socket.use { s ->
                s.connect(InetSocketAddress(host, port), timeoutMs)
            }
            (System.nanoTime() - start) / 1_000_000
        } catch (e: Exception) {
            // Any connect error, including a timeout after timeoutMs, returns this value.
            Long.MAX_VALUE
        }
    }
}
