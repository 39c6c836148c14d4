package ui.rankreward

import app.bridge.ImMessageChannel
import com.lanlatix.frame.frame.IBaseFrame
import webdata.WebMessage

/**
 * Registered listeners are ImMessageChannel instances; sendMessage takes a WebMessage.
 */
interface RankRewardChannel : IBaseFrame<ImMessageChannel> {

    fun sendMessage(msg: WebMessage)
}
