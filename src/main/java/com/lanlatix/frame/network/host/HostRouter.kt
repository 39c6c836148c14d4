/*
 * Declares what callers use to route requests for one host key: resolving and reading the host,
 * updating the group, clearing state, and recording failures.
 */
package com.lanlatix.frame.network.host

import com.lanlatix.frame.network.ban.data.HostGroup
import com.lanlatix.frame.network.data.HostError

interface HostRouter {
    fun getHostKey(): String
    fun getCurrentHost(): String
    fun updateHostGroup(hostGroup: HostGroup)
    fun resolveHost(oldHost: String): String
    fun clear()
    fun resetHostFailures(host: String)
    fun markHostError(host: String, error: HostError)
}
