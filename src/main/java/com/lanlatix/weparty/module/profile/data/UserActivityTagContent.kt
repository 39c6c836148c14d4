/*
 * Wraps a raw JSON string and parses it into a list of TagConfigValue only when asked. Content
 * equality compares the raw strings, not the parsed tags.
 */
package com.lanlatix.weparty.module.profile.data

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class UserActivityTagContent(
    @SerializedName("strDataValue1") private val json: String
) : DiffItem() {

    override fun areContentsTheSame(newItem: DiffItem): Boolean = (newItem as? UserActivityTagContent)?.json == json

    // Returns null when the stored json cannot be parsed.
    fun parseTags(): List<TagConfigValue>? {
        return try {
            // Each call parses the string again, and the TypeToken keeps the list's element type
            // for Gson.
            gson.fromJson<List<TagConfigValue>>(json, ActivityTagListToken().type)
        } catch (e: Exception) {
            AppBase.logger.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
    }

    class ActivityTagListToken : TypeToken<List<TagConfigValue>>()

}
