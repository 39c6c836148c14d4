package app.bridge

import com.lanlatix.frame.frame.DnsFrameContext
import message.ChannelMessage

interface ImMessageChannel : DnsFrameContext {
    val senderId: String
    fun sendMessage(message: ChannelMessage)
    fun reply(message: ChannelMessage)
    /**
     * Logging is optional; by default the event is discarded.
     */
    fun logEvent(uri: String, msg: String) {
    }
}
