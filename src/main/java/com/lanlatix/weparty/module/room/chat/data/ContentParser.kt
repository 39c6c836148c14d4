/*
 * Gson adapter that stores a MsgContent as a JSON string wrapping its own JSON. On read, it takes
 * the "type" field of that inner JSON, maps it through MessageType to a concrete class, and parses
 * the string again as that class. Any missing piece along the way makes the result null.
 */
package com.lanlatix.weparty.module.room.chat.data

import app.chat.message.MsgContent
import com.lanlatix.frame.data.json.fromJson2
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.util.TextUtil
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object ContentParser : JsonDeserializer<MsgContent>, JsonSerializer<MsgContent> {
    override fun deserialize(json: JsonElement?, type: Type?, ctx: JsonDeserializationContext?): MsgContent? {
        // The element must be a string primitive holding JSON text. A null element yields null.
        val content = json?.asString ?: return null
        val jsonObj = TextUtil.toJsonObject(content)
        val typeStr = jsonObj?.optString("type") ?: return null
        // An unrecognised type such as "foo" resolves to UNKNOWN's class, UnknownMsgContent, not
        // to null.
        val clazz = MessageType.clazzOf(typeStr) ?: return null
        return fromJson2(content, clazz) as MsgContent?
    }

    override fun serialize(src: MsgContent?, type: Type?, ctx: JsonSerializationContext?): JsonElement? {
        src ?: return null
        // Wraps the content's JSON text in a string primitive, the form that deserialize expects
        // when it reads asString.
        return JsonPrimitive(src.toJson2())
    }
}
