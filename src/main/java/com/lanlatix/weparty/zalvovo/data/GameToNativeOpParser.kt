package com.lanlatix.weparty.zalvovo.data

import app.cocos.data.GameToNativeMessage
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Reads {"op": code, "data": {...}}: the data as the op's class; an unknown op or no data object leaves data null. */
class GameToNativeOpParser : JsonDeserializer<GameToNativeMessage> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GameToNativeMessage? {
        val obj = json.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        val type = GameToNativeOpType.fromOp(obj.get("op")?.takeIf { it.isJsonPrimitive }?.asInt)
        return GameToNativeMessage(type).apply {
            val data = obj.get("data")
            if (type.dataClass != null && data != null && data.isJsonObject) {
                this.data = context.deserialize(data, type.dataClass)
            }
        }
    }
}
