/*
 * Function object that maps a CurrentHostInfo to its host group, for use as a transform step.
 */
package com.lanlatix.frame.netdiag

import com.lanlatix.frame.network.ban.data.CurrentHostInfo
import com.lanlatix.frame.network.ban.data.HostGroup

internal object ToHostGroup : (CurrentHostInfo) -> HostGroup {
    override fun invoke(host: CurrentHostInfo): HostGroup {
        return host.hostGroup
    }
}
