/*
 * Converts DataBindingSpan objects to and from Gson JSON, storing each span as a JSON string
 * primitive that holds the span's own JSON text. On reading, that inner text is parsed once to
 * read its spanType. DataBindingSpanType maps that value to a concrete span class, and the same
 * text is then parsed again into that class.
 */
package com.lanlatix.weparty.commonui.text.span

import app.span.DataBindingSpan
import com.lanlatix.frame.data.json.fromJson2
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.util.toJsonObject
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object DataBindingSpanParser : JsonDeserializer<DataBindingSpan>, JsonSerializer<DataBindingSpan> {
    override fun serialize(
        src: DataBindingSpan?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.toJson2()?.let { JsonPrimitive(it) }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DataBindingSpan? {
        val item = json?.asString
        return item?.toJsonObject()?.let {
            val spanType = it.optString("spanType") ?: return null
            // If spanType matches no enum entry, findClassByType gives null and the whole method
            // returns null rather than failing.
            DataBindingSpanType.findClassByType(spanType)?.let {
                fromJson2<DataBindingSpan>(item, it)
            }
        }
    }
}
