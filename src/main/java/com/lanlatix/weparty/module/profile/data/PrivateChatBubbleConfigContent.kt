/*
 * Wraps a raw JSON string read from a generic value field and parses it into a ChatBubbleConfig
 * only when asked. Two instances count as the same content only when their raw strings are equal,
 * even if the strings would parse to the same config.
 */
package com.lanlatix.weparty.module.profile.data

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.lanlatix.weparty.module.profile.decorate.data.ChatBubbleConfig
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class PrivateChatBubbleConfigContent(
    @SerializedName("strDataValue1") private val json: String
) : DiffItem() {

    override fun areContentsTheSame(newItem: DiffItem): Boolean = (newItem as? PrivateChatBubbleConfigContent)?.json == json

    // Returns null when the stored json cannot be parsed.
    fun parseConfig(): ChatBubbleConfig? {
        return try {
            // Nothing is cached, so each call parses the string again.
            gson.fromJson<ChatBubbleConfig>(json, PrivateChatBubbleTypeToken().type)
        } catch (e: Exception) {
            AppBase.logger.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
    }

    /**
     * This TypeToken subclass gives Gson the target type.
     */
    class PrivateChatBubbleTypeToken : TypeToken<ChatBubbleConfig>()
}
