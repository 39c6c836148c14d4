/*
 * Holds the raw JSON string from strDataValue1 and parses it into
 * UserRoomSendGiftGlobalHeadlineEffectInfo only when parseInfo is called.
 */
package com.lanlatix.weparty.module.profile.data

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import log.util.logError

data class UserRoomSendGiftGlobalHeadlineEffectContent(
    @SerializedName("strDataValue1")
    private val json: String
) : DiffItem() {
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // A match needs the same type and an identical raw string, so equivalent JSON with
        // different spacing still counts as changed.
        return newItem is UserRoomSendGiftGlobalHeadlineEffectContent && json == newItem.json
    }

    fun parseInfo(): UserRoomSendGiftGlobalHeadlineEffectInfo? {
        // Any parse exception is logged and turned into null, so callers must handle a missing
        // result.
        return try {
            gson.fromJson(json, GlobalHeadlineEffectContentTypeToken().type)
        } catch (e: Exception) {
            logError(AppBase.instance, "tag_gson", "froJsonErrorNull, e:$e")
            null
        }
    }

    class GlobalHeadlineEffectContentTypeToken : TypeToken<UserRoomSendGiftGlobalHeadlineEffectInfo>()
}
