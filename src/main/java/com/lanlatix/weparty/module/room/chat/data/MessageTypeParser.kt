/*
 * Gson adapter for MessageType that writes the wire string, e.g. SEND_GIFT as "send_gift", and
 * reads it back through fromType.
 */
package com.lanlatix.weparty.module.room.chat.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object MessageTypeParser : JsonSerializer<MessageType>, JsonDeserializer<MessageType> {
    override fun serialize(src: MessageType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        // A null type produces no element.
        src ?: return null
        return JsonPrimitive(src.type)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MessageType? {
        // A null element gives null; any unlisted string gives UNKNOWN rather than failing.
        return json?.let {
            MessageType.fromType(it.asString)
        }
    }
}
