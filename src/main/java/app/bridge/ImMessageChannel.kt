/*
 * Defines a DnsFrameContext channel that sends and replies with WebMessage values; logEvent does
 * nothing unless overridden.
 */
package app.bridge

import com.lanlatix.frame.frame.DnsFrameContext
import webdata.WebMessage

interface ImMessageChannel : DnsFrameContext {
    fun getSenderId(): String
    fun sendMessage(message: WebMessage)
    fun reply(message: WebMessage)
    fun logEvent(uri: String, msg: String) {
    }
}
