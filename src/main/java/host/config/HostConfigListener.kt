/*
 * Receives host-replacement, host-group and DNS-map updates; every callback defaults to a no-op,
 * so implementers override only those they need.
 */
package host.config

import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.network.ban.data.HostGroup

interface HostConfigListener : DnsFrameContext {

    fun updateHostReplaceMap(hostReplaceMap: Map<String, String>) = Unit

    fun updateHostGroups(hosts: List<HostGroup>) = Unit

    fun updateDnsMap(dnsMap: Map<String, String>) = Unit
}
