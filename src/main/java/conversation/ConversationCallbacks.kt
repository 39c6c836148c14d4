package conversation

import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Conversation

/**
 * The message module's answers to conversation queries and operations.
 */
object ConversationCallbacks {

    interface Callback {
        /** The conversations the call found, or the one it removed. */
        fun onSuccess(conversations: List<Conversation>)

        fun onError(code: IRongCoreEnum.CoreErrorCode?)
    }
}
