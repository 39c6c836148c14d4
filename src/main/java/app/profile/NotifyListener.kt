/*
 * Notification callbacks over DnsFrameContext; each defaults to a no-op, so implementers override
 * only what they need.
 */
package app.profile

import com.lanlatix.frame.frame.DnsFrameContext

interface NotifyListener : DnsFrameContext {
    fun showBanner(b: Boolean, message: String) {}
    fun setSilent(b: Boolean) {}
    fun onUsersNotified(notifyMap: Map<Long, String>) {}
    fun onMessageReceived(uid: Long, noteName: String) {}
}
