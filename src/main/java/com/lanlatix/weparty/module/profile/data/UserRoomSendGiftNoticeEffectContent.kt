/*
 * Keeps raw JSON from the strDataValue1 key and parses it on demand into a
 * UserRoomSendGiftNoticeEffectInfo; diffing compares only the raw strings, so no parse is needed
 * to diff.
 */
package com.lanlatix.weparty.module.profile.data

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.getGson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class UserRoomSendGiftNoticeEffectContent(
    @SerializedName("strDataValue1")
    private val json: String,
) : DiffItem() {

    fun parseContent(): UserRoomSendGiftNoticeEffectInfo? {
        return try {
            // Each call parses the string again, and the TypeToken subclass supplies the target
            // type.
            getGson().fromJson<UserRoomSendGiftNoticeEffectInfo>(json, GiftNoticeEffectType().type)
        } catch (e: Exception) {
            // parse failures are logged and yield null
            AppBase.logger.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // Items of another type, or with different raw JSON, count as changed.
        return (newItem as? UserRoomSendGiftNoticeEffectContent)?.let {
            json == it.json
        } ?: false
    }

    class GiftNoticeEffectType : TypeToken<UserRoomSendGiftNoticeEffectInfo>()
}
