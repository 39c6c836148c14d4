/*
 * Holds a Message in a mutable property, so the held message can be replaced.
 */
package chat.message

import io.rong.imlib.model.Message

class MessageHolder(var message: Message)
