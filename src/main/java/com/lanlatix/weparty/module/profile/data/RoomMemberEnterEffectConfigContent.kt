/*
 * Holds the raw JSON string from strDataValue1 and parses it into an EntryEffect only when
 * parseConfig is called.
 */
package com.lanlatix.weparty.module.profile.data

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import log.util.logError

data class RoomMemberEnterEffectConfigContent(
    @SerializedName("strDataValue1")
    private val json: String
) : DiffItem() {
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // A match needs the same type and an identical raw string, so reformatted but equivalent
        // JSON still counts as changed.
        return newItem is RoomMemberEnterEffectConfigContent && json == newItem.json
    }

    fun parseConfig(): EntryEffect? {
        // Any parse exception is logged and turned into null, so callers must handle a missing
        // config.
        return try {
            gson.fromJson(json, RoomMemberEnterEffectConfigTypeToken().type)
        } catch (e: Exception) {
            logError(AppBase.instance, "tag_gson", "froJsonErrorNull, e:$e")
            null
        }
    }

    class RoomMemberEnterEffectConfigTypeToken : TypeToken<EntryEffect>()
}
