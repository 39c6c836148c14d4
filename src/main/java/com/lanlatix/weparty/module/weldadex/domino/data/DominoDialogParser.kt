/*
 * Converts a Domino dialog JSON object into a DominoDialog. The type number picks a
 * DominoDialogType, whose dataClass the nested data is read into, and the id is copied across.
 */
package com.lanlatix.weparty.module.weldadex.domino.data

import app.weldadex.domino.DominoDialog
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lanlatix.weparty.zalvovo.data.dialogData
import com.lanlatix.weparty.zalvovo.data.dialogId
import com.lanlatix.weparty.zalvovo.data.dialogType
import java.lang.reflect.Type

/** Reads {"type", "id", "data"}: the data as the type's class, which carries the dialog's id. */
class DominoDialogParser : JsonDeserializer<DominoDialog> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DominoDialog? {
        // Returns null, rather than throwing, for any element that is not an object.
        val jsonObject = json.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        // fromType maps null or any unmatched number to UNKNOWN, so that data is read as
        // UnknownDialogData.
        val type = DominoDialogType.fromType(jsonObject.dialogType())
        return DominoDialog(type).apply {
            id = jsonObject.dialogId()
            data = jsonObject.dialogData(type.dataClass, context)
        }
    }
}
