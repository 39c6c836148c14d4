/*
 * Builds an UnoDialog from the dialog JSON object. The type number picks an UnoDialogType, whose
 * dataClass the data part is parsed as, and the id goes into dialogId.
 */
package com.lanlatix.weparty.module.weldadex.uno.data

import app.game.model.UnoDialog
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lanlatix.weparty.zalvovo.data.dialogData
import com.lanlatix.weparty.zalvovo.data.dialogId
import com.lanlatix.weparty.zalvovo.data.dialogType
import java.lang.reflect.Type

/** Reads {"type", "id", "data"}: the data as the type's class, which carries the dialog's id. */
class UnoDialogParser : JsonDeserializer<UnoDialog> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UnoDialog? {
        // Any element that is not a JSON object yields null instead of an exception.
        val jsonObject = json.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        // Null or unrecognised type numbers fall back to UNKNOWN, so the data is read as
        // UnknownDialogData.
        val type = UnoDialogType.fromType(jsonObject.dialogType())
        return UnoDialog(type).apply {
            dialogId = jsonObject.dialogId()
            data = jsonObject.dialogData(type.dataClass, context)
        }
    }
}
