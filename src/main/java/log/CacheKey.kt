package log

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface

/**
 * The device's own addresses as its network interfaces hold them (netdiag's base info): the local
 * one (private range) and the public one, which an interface holds only when the device is not
 * behind NAT; null when there is none.
 */
object CacheKey {
    fun getLocalIp(): String? = addresses().firstOrNull { it.isSiteLocalAddress }?.hostAddress

    fun getPublicIp(): String? =
        addresses().firstOrNull { !it.isSiteLocalAddress && !it.isLinkLocalAddress }?.hostAddress

    private fun addresses(): List<InetAddress> = runCatching {
        NetworkInterface.getNetworkInterfaces().toList()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .filter { it is Inet4Address && !it.isLoopbackAddress }
    }.getOrDefault(emptyList())
}
