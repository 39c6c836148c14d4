/*
 * Keeps a privacy-album entry as the raw JSON string from the "strDataValue1" key and decodes it
 * only when asked. Diffing, equality and hashing all compare that raw string, so the same data
 * formatted differently counts as a change.
 */
package com.lanlatix.weparty.module.profile.data

import com.lanlatix.frame.data.json.froJsonErrorNull
import com.google.gson.annotations.SerializedName

/**
 * 隐私相册
 */
class PrivacyAlbumContent(
    @SerializedName("strDataValue1")
    private val jsonData: String
) : DiffItem() {

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem is PrivacyAlbumContent) {
            jsonData == newItem.jsonData
        } else {
            false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivacyAlbumContent) return false

        if (jsonData != other.jsonData) return false

        return true
    }

    override fun hashCode(): Int {
        return jsonData.hashCode()
    }

    override fun toString(): String {
        return "UserPrivacyAlbumContent(json=$jsonData)"
    }

    /**
     * Hands the stored string to froJsonErrorNull and returns its result, which may be null, so
     * callers must handle null.
     */
    fun parseStringList(): List<String>? {
        return froJsonErrorNull(jsonData)
    }
}
