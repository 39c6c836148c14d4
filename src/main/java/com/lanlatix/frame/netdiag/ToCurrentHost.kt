/*
 * Function object that pulls the current host string out of a CurrentHostInfo.
 */
package com.lanlatix.frame.netdiag

import com.lanlatix.frame.network.ban.data.CurrentHostInfo

internal object ToCurrentHost : (CurrentHostInfo) -> String {
    override fun invoke(host: CurrentHostInfo): String {
        return host.currentHost
    }
}
