/*
 * Holds a Message in a read-only property, unlike MessageHolder's mutable one.
 */
package chat.message

import io.rong.imlib.model.Message

class MessageWrapper(val message: Message)
