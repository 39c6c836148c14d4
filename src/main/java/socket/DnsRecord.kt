/*
 * Holds one resolved DNS address with its record type and TTL, and checks expiry.
 */
package socket

import java.net.InetAddress

data class DnsRecord(
    val address: InetAddress,
    val type: Int,  // 记录类型
    val ttl: Long,
    val queriedAt: Long = System.currentTimeMillis()
) {
    fun isExpired(): Boolean {
        // For example, ttl 60 with queriedAt 1000 gives 61000 ms.
        val expiresAt = queriedAt + (ttl * 1000)  // TTL 是秒，转换为毫秒
        return System.currentTimeMillis() > expiresAt
    }
}
