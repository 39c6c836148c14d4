/*
 * Resolves hostnames for OkHttp, and for thirty minutes after markConnectionReset flags a host,
 * answers that host from the fixed IP in the config's dnsMap before asking the system resolver.
 * lookup tries three sources in order: the fixed IP for flagged hosts, then Dns.SYSTEM, then the
 * same fixed IP again when system resolution throws UnknownHostException. If nothing works, it
 * rethrows that exception. Flags live in two concurrent collections shared by all callers, and
 * isHostReset clears expired flags lazily when a lookup checks them.
 */
package com.lanlatix.frame.network.dns

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.network.ban.NetAntiBanConfigSource
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Dns

/**
 * 增强的DNS解析器，专门处理CONNECTION_RESET错误
 * 当域名被标记为CONNECTION_RESET错误时，在标记有效期内优先使用预定义的固定IP
 */
class EnhancedHttpDns(private val netAntiBanManager: NetAntiBanConfigSource) : Dns {

    // 被标记为CONNECTION_RESET的域名，需要强制使用固定IP
    private val resetHosts = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /**
     * Mark time in epoch milliseconds per host; isHostReset compares it against a 30-minute
     * window.
     */
    private val resetTimestamps = ConcurrentHashMap<String, Long>()

    /**
     * 标记域名为CONNECTION_RESET错误
     * 当OkHttp检测到某域名出现CONNECTION_RESET错误时，应该优先使用固定IP
     */
    fun markConnectionReset(hostname: String) {
        resetHosts.add(hostname)
        // A repeat mark overwrites the timestamp, restarting the window.
        resetTimestamps[hostname] = System.currentTimeMillis()
        AppBase.instance.logger.error(TAG_HTTP_DNS, "EnhancedHttpDns, marked host as connection-reset: $hostname")
    }

    /**
     * 根据对应的域名返回对应的IP地址
     *
     * @param hostname 域名
     * @return 对应的IP地址列表
     */
    override fun lookup(hostname: String): List<InetAddress> {
        val addresses = mutableListOf<InetAddress>()
        var lookupException: UnknownHostException? = null

        // 检查是否需要强制使用固定IP
        val shouldForceFixedIP = isHostReset(hostname)

        if (shouldForceFixedIP) {
            try {
                // 优先使用预定义的固定IP
                val directIp = netAntiBanManager.dnsMap[hostname]
                // A missing or empty mapping skips to system DNS even for a flagged host.
                if (!directIp.isNullOrEmpty()) {
                    if (AppBase.instance.isDebug()) {
                        AppBase.instance.logger.d(TAG_HTTP_DNS, "EnhancedHttpDns, using direct IP for reset-prone host: $hostname -> $directIp")
                    }
                    try {
                        val parsedIps = InetAddress.getAllByName(directIp)
                        if (parsedIps.isNotEmpty()) {
                            addresses.addAll(parsedIps)
                            // Returning here skips system DNS entirely for a flagged host with a
                            // parsable fixed IP.
                            return addresses
                        }
                    } catch (e: Exception) {
                        // A parse failure is logged and swallowed, so lookup continues to system
                        // DNS.
                        AppBase.instance.logger.error(TAG_HTTP_DNS, "EnhancedHttpDns, failed to resolve direct IP: $directIp for host: $hostname", e)
                    }
                }
            } catch (e: java.net.UnknownHostException) {
                lookupException = e
            }
        }

        // 使用系统DNS进行解析
        if (lookupException == null) {
            try {
                // Only UnknownHostException is caught here; other exceptions from the system
                // resolver propagate to OkHttp directly.
                addresses.addAll(Dns.SYSTEM.lookup(hostname))
                return addresses
            } catch (e: java.net.UnknownHostException) {
                lookupException = e
            }
        }

        // 当DNS解析失败时，使用预定义IP作为备选
        lookupException?.let { e ->
            netAntiBanManager.dnsMap[hostname]?.let { ip ->
                if (ip.isNotEmpty()) {
                    try {
                        val parsedIps = InetAddress.getAllByName(ip)
                        // An empty result rethrows the original system error, which the catch
                        // below logs before the final rethrow.
                        if (parsedIps.isEmpty()) throw e
                        addresses.addAll(parsedIps)

                        if (AppBase.instance.isDebug()) {
                            AppBase.instance.logger.d(TAG_HTTP_DNS, "EnhancedHttpDns, fallback to direct IP for UnknownHostException: $hostname -> $ip")
                        }
                        return addresses
                    } catch (ex: Exception) {
                        AppBase.instance.logger.error(TAG_HTTP_DNS, "EnhancedHttpDns, failed to resolve fallback IP: $ip for host: $hostname", ex)
                    }
                }
            }

            // 当所有方法都失败时，抛出原始异常
            throw e
        }

        return addresses
    }

    /**
     * 检查域名是否在被重置列表中
     * @param hostname 域名
     * @return 是否需要强制使用固定IP
     */
    private fun isHostReset(hostname: String): Boolean {
        // 检查域名是否在被重置列表中
        if (hostname !in resetHosts) return false

        // 检查标记时间，如果超过30分钟则移除标记
        val timestamp = resetTimestamps[hostname] ?: return false
        // Example: a mark set at t=0 is still honored at 1,800,000 ms and removed at 1,800,001 ms.
        if (System.currentTimeMillis() - timestamp > 30 * 60 * 1000) {
            resetHosts.remove(hostname)
            resetTimestamps.remove(hostname)
            AppBase.instance.logger.i(TAG_HTTP_DNS, "EnhancedHttpDns, removed reset mark for host (expired): $hostname")
            return false
        }

        return true
    }

    companion object
}
