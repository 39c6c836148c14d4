package ui.rankreward

import app.bridge.ImMessageChannel
import com.lanlatix.frame.frame.ListenerHost
import im.ImMessage

/**
 * Registered listeners are ImMessageChannel instances; sendMessage takes an ImMessage.
 */
interface RankRewardChannel : ListenerHost<ImMessageChannel> {

    fun sendMessage(msg: ImMessage)
}
