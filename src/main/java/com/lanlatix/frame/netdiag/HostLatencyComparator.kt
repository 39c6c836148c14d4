/*
 * Orders host nodes by weight, with node2 and node1 swapped in the call so a sort comes out in
 * reverse of CollectionsUtil.compare's order.
 */
package com.lanlatix.frame.netdiag

import com.lanlatix.frame.network.ban.data.HostNode
import util.CollectionsUtil
import java.util.Comparator

class HostLatencyComparator : Comparator<HostNode> {
    override fun compare(node1: HostNode, node2: HostNode): Int {
        return CollectionsUtil.compare(node2.weight, node1.weight)
    }
}
