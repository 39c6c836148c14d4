/*
 * Extends ChatViewModel with sending. sendMessage returns a LiveData of Result2 for each message's
 * outcome, while sendMessages returns nothing.
 */
package app.room.chat

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.room.chat.data.Message

interface ChatMessageSender : ChatViewModel {
    /**
     * 发送消息，返回一个状态更新值对象，表示发送是否成功，
     * 如果发送失败，则表明原因。
     */
    fun sendMessage(message: Message): LiveData<Result2<Any>>

    fun sendMessages(messages: List<Message>)
}
