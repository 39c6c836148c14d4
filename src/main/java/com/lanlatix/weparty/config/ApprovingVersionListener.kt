/*
 * Lets listeners react when the approving flag flips; overriding the callback is optional.
 */
package com.lanlatix.weparty.config

import com.lanlatix.frame.frame.DnsFrameContext

interface ApprovingVersionListener: DnsFrameContext {
    fun onApprovingChanged(approving: Boolean) {}
}
