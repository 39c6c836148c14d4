/*
 * Predicate that keeps a node only when its host equals an entry in the given list, checked by a
 * linear search.
 */
package com.lanlatix.frame.netdiag

import com.lanlatix.frame.network.ban.data.HostNode

internal class UsingHostFilter(private val usingHosts: List<String>) : (HostNode) -> Boolean {
    override fun invoke(node: HostNode): Boolean {
        return usingHosts.contains(node.host)
    }
}
