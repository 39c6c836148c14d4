package session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.toast2.ToastUtils
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.anchor.IAnchorService
import com.lanlatix.weparty.module.anchor.data.AnchorMessage
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * An activity's view of the official (anchor) messages: the ones the server still holds for the
 * user (load) and the ones pushed while it runs, each handed on once, and the replies to them.
 */
class AnchorMessageSession(
    private val service: IAnchorService,
    incoming: Flow<AnchorMessage>
) : ViewModel() {

    private val messages = MutableLiveData<AnchorMessage>()
    private val seen = HashSet<Long>()

    init {
        viewModelScope.launch(Dispatchers.Main) {
            incoming.collect { deliver(it) }
        }
    }

    fun anchorMessages(): LiveData<AnchorMessage> = messages

    /** Fetches the messages of every known type that the server holds and hands on the new ones. */
    fun load() {
        viewModelScope.launch(Dispatchers.Main) {
            for (type in AnchorMessageType.values()) {
                val result = service.fetchMessages(type)
                if (result is Result2.Success) result.data.forEach { deliver(it) }
            }
        }
    }

    /** Sends the reply at once (callers may not observe the result). */
    fun sendReply(messageId: Long, messageType: Int, code: AnchorMessageReplyCode): LiveData<Result2<Any>> {
        val result = MutableLiveData<Result2<Any>>()
        viewModelScope.launch(Dispatchers.Main) { result.value = service.replyToMessage(messageId, messageType, code) }
        return result
    }

    fun replyMessage(messageId: Long, messageType: Int, code: AnchorMessageReplyCode, showToast: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            val result = service.replyToMessage(messageId, messageType, code)
            if (showToast) ToastUtils.showResult(result)
        }
    }

    private fun deliver(message: AnchorMessage) {
        if (seen.add(message.messageId)) messages.value = message
    }
}
