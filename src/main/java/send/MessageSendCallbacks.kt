package send

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

object MessageSendCallbacks {
    /** Told the outcome of one message send. */
    fun interface SendResultListener {
        fun onSendResult(message: Message, errorCode: RongIMClient.ErrorCode)
    }
}
