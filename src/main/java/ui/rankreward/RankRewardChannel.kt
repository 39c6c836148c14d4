package ui.rankreward

import app.bridge.ImMessageChannel
import com.lanlatix.frame.frame.IBaseFrame
import im.ImMessage

/**
 * Registered listeners are ImMessageChannel instances; sendMessage takes an ImMessage.
 */
interface RankRewardChannel : IBaseFrame<ImMessageChannel> {

    fun sendMessage(msg: ImMessage)
}
