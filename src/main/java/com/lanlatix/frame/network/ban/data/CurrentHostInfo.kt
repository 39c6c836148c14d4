/*
 * Pairs the host string now in use with the group it came from, as a value whose equality and hash
 * both depend on that host and the whole group.
 */
package com.lanlatix.frame.network.ban.data

class CurrentHostInfo(
    val currentHost: String,
    val hostGroup: HostGroup
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentHostInfo) return false
        if (currentHost != other.currentHost) return false
        return hostGroup == other.hostGroup
    }

    override fun hashCode(): Int {
        return currentHost.hashCode() * 31 + hostGroup.hashCode()
    }

    override fun toString(): String {
        return "CurrentHostInfo(currentHost=$currentHost, hostGroup=$hostGroup)"
    }
}
