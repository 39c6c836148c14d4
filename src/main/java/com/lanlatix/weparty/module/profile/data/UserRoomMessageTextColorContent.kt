/*
 * Wraps a raw JSON string, compares items by that string alone and parses it into a text color
 * config on request.
 */
package com.lanlatix.weparty.module.profile.data

import com.lanlatix.frame.data.json.froJsonErrorNull
import com.google.gson.annotations.SerializedName

data class UserRoomMessageTextColorContent(
    @SerializedName("strDataValue1")
    private val json: String,
) : DiffItem() {
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem !is UserRoomMessageTextColorContent) {
            false
        } else {
            return json == newItem.json
        }
    }

    fun toTextColorConfig(): UserRoomMessageTextColorInfo? {
        // Parsing runs again on each call and nothing is cached, and the result is nullable, so
        // callers must handle null.
        return json.froJsonErrorNull<UserRoomMessageTextColorInfo>()
    }
}
