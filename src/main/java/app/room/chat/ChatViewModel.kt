/*
 * Defines chat list state. messages is a NoSendCacheValueLiveData list that callers change through
 * the replace, append and per-index update methods, next to hooks for input changes and an at-me
 * span handler.
 */
package app.room.chat

import android.text.Editable
import app.broadcast.AtMeMessageItem
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.room.chat.data.Message

interface ChatViewModel : DnsFrameContext {
    val messages: NoSendCacheValueLiveData<List<Message>>

    fun onInputChanged(editable: Editable?)

    fun replaceMessages(messages: List<Message>)

    fun updateMessageAt(index: Int, message: Message)

    fun setMessageSpanHandler(handler: AtMeMessageItem?)

    fun appendMessages(messages: List<Message>)
}
