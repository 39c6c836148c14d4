/*
 * DnsFrameContext listener that receives UserReqHelpNotify notifications through onReqHelpNotify.
 */
package app.zalrirel

import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.weparty.module.zalrirel.data.UserReqHelpNotify

interface UserReqHelpListener : DnsFrameContext {
    fun onReqHelpNotify(notify: UserReqHelpNotify)
}
