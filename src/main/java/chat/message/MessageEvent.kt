package chat.message

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * One message event for the global listeners; type 3 is a send failure, with its error code.
 */
class MessageEvent(val type: Int, val message: Message, val errorCode: RongIMClient.ErrorCode?)
