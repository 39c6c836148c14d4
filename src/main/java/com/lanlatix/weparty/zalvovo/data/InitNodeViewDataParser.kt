package com.lanlatix.weparty.zalvovo.data

import app.cocos.data.CocosViewData
import app.cocos.data.InitNodeViewData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Reads {"type": node name, "data": {position, size, location}}; a node name this app does not know is UNKNOWN. */
class InitNodeViewDataParser : JsonDeserializer<InitNodeViewData> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): InitNodeViewData? {
        val obj = json.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        val type = NodeViewType.fromType(obj.get("type")?.takeIf { it.isJsonPrimitive }?.asString)
        val data = obj.get("data")?.takeIf { it.isJsonObject }
        return InitNodeViewData(type, data?.let { context.deserialize<CocosViewData>(it, CocosViewData::class.java) })
    }
}
