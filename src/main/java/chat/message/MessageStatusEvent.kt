package chat.message

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * A message's status changed; type 2 is a send result, with its error code.
 */
class MessageStatusEvent(val type: Int, val message: Message, val errorCode: RongIMClient.ErrorCode?)
