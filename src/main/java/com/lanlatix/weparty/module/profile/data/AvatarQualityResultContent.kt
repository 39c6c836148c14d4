/*
 * Holds the raw JSON string from strDataValue1 and parses it into AvatarQualityResultInfo only
 * when parseQualityResult is called.
 */
package com.lanlatix.weparty.module.profile.data

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import log.util.logError

data class AvatarQualityResultContent(
    @SerializedName("strDataValue1")
    private val json: String
) : DiffItem() {
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // A match needs the same type and an identical raw string, so JSON that differs only in
        // spacing or key order counts as changed.
        return newItem is AvatarQualityResultContent && json == newItem.json
    }

    fun parseQualityResult(): AvatarQualityResultInfo? {
        // Any parse exception is logged and turned into null, so callers must handle a missing
        // result.
        return try {
            gson.fromJson(json, AvatarQualityResultTypeToken().type)
        } catch (e: Exception) {
            logError(AppBase.instance, "tag_gson", "froJsonErrorNull, e:$e")
            null
        }
    }

    class AvatarQualityResultTypeToken : TypeToken<AvatarQualityResultInfo>()
}
