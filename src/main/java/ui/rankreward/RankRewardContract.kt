/*
 * Declares a frame whose registered callback is RankRewardCallback, which gets shown and closed
 * events, received reward data and slot key notifications, and also extends DnsFrameContext.
 */
package ui.rankreward

import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.frame.IBaseFrame
import com.lanlatix.weparty.module.webview.data.MineSlotAddKeyNotify
import com.lanlatix.weparty.module.webview.data.RankRewardData

interface RankRewardContract : IBaseFrame<RankRewardContract.RankRewardCallback> {

    interface RankRewardCallback : DnsFrameContext {
        fun onRankRewardShown()
        fun onRankRewardClosed()
        fun onRankRewardReceived(data: RankRewardData)
        fun onSlotKeyAdded(notify: MineSlotAddKeyNotify)
    }

}
