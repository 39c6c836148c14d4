/*
 * Function object that maps a host node to its host string.
 */
package com.lanlatix.frame.netdiag

import com.lanlatix.frame.network.ban.data.HostNode

internal object ToHostName : (HostNode) -> String {
    override fun invoke(node: HostNode): String {
        return node.host
    }
}
