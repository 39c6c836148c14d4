/*
 * Resolves hostnames for OkHttp from a fixed per-host list of IP strings. It falls back to the
 * system resolver when the host has no entry, the list is empty, or parsing the list throws.
 * lookupBootstrap logs and swallows its own failures, while lookupSystem logs and rethrows, so
 * callers see only system errors.
 */
package com.lanlatix.frame.network.dns

import com.lanlatix.frame.base.AppBase
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

internal class BootstrapDns(private val bootstrapIps: Map<String, List<String>>) : Dns {

    private fun lookupSystem(hostname: String): List<InetAddress> {
        try {
            return Dns.SYSTEM.lookup(hostname)
        } catch (e: Exception) {
            AppBase.instance.logger.error(TAG_HTTP_DNS_BOOTSTRAP, "[Bootstrap] Failed to resolve system IPs for $hostname", e)
            throw e
        }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        AppBase.instance.logger.d(TAG_HTTP_DNS_BOOTSTRAP, "[Bootstrap] lookup hostname: $hostname")

        // Null (no entry or a parse failure) and an empty list both fall through to the system
        // resolver.
        lookupBootstrap(hostname)?.let {
            if (it.isNotEmpty()) return it
        }

        AppBase.instance.logger.d(TAG_HTTP_DNS_BOOTSTRAP, "[Bootstrap] lookup fallback to system hostname: $hostname")
        return lookupSystem(hostname)
    }

    private fun lookupBootstrap(hostname: String): List<InetAddress>? {
        var ips: ArrayList<InetAddress>? = null
        try {
            bootstrapIps[hostname]?.let { staticIps ->
                val resolved = ArrayList<InetAddress>()
                for (ip in staticIps) {
                    InetAddress.getByName(ip)?.let {
                        resolved.add(it)
                    }
                }
                // Set only after all entries parse; one bad entry throws first, so the whole list
                // is dropped.
                ips = resolved
            }
        } catch (e: Exception) {
            val errorText = "[Bootstrap] Failed to resolve bootstrap IPs for $hostname"
            if (e is UnknownHostException) {
                AppBase.instance.logger.error(TAG_HTTP_DNS_BOOTSTRAP, errorText, e)
            } else {
                AppBase.instance.logger.d(TAG_HTTP_DNS_BOOTSTRAP, errorText)
            }
        }
        return ips
    }
}
