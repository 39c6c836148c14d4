package com.lanlatix.weparty.zalvovo.data

import app.cocos.data.PlayerMapData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject

/*
 * A game page's showDialog payload is {"type": code, "id": dialog id, "data": {...}}; each game's dialog parser
 * (UnoDialogParser, LudoDialogParser, DominoDialogParser) reads it with these.
 */

internal fun JsonObject.dialogType(): Int? = get("type")?.takeIf { it.isJsonPrimitive }?.asInt

internal fun JsonObject.dialogId(): Long = get("id")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L

/** The data object read as [dataClass], carrying the dialog's id (the tag it is shown and dismissed under); null without one. */
internal fun JsonObject.dialogData(dataClass: Class<out PlayerMapData>, context: JsonDeserializationContext): PlayerMapData? {
    val data = get("data")?.takeIf { it.isJsonObject } ?: return null
    return context.deserialize<PlayerMapData>(data, dataClass)?.also { it.id = dialogId() }
}
