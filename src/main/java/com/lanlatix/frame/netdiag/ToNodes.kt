/*
 * Function object that maps a host group to the nodes list it holds, for use as a transform step.
 */
package com.lanlatix.frame.netdiag

import com.lanlatix.frame.network.ban.data.HostGroup
import com.lanlatix.frame.network.ban.data.HostNode

internal object ToNodes : (HostGroup) -> List<HostNode> {
    override fun invoke(group: HostGroup): List<HostNode> {
        return group.nodes
    }
}
