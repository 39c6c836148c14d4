/*
 * Gson adapter for DataBindingSpanType that writes each entry as its type string, such as "image"
 * for IMAGE. It reads the string back through the case-insensitive findByType lookup.
 */
package com.lanlatix.weparty.commonui.text.span

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object DataBindingSpanTypeParser : JsonSerializer<DataBindingSpanType>, JsonDeserializer<DataBindingSpanType> {

    override fun serialize(
        src: DataBindingSpanType?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.type?.let {
            JsonPrimitive(it)
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DataBindingSpanType? {
        return json?.let {
            // An unrecognised string such as "video" deserializes to null, not an exception.
            DataBindingSpanType.findByType(it.asString)
        }
    }
}
