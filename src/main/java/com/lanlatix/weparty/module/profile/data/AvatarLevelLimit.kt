/*
 * Holds a level limit and a show-text flag that Gson fills from the "levelLimit" and "showText"
 * keys. Equality and hashing use both fields, so instances with the same values compare equal.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

class AvatarLevelLimit {
    @SerializedName("levelLimit")
    private var levelLimit: Int = 0

    @SerializedName("showText")
    private var showText: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvatarLevelLimit) return false

        if (levelLimit != other.levelLimit) return false
        if (showText != other.showText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = levelLimit
        // The flag's hash is folded in after multiplying by 31, so the same levelLimit with true
        // and with false gives different hashes.
        result = 31 * result + showText.hashCode()
        return result
    }

    override fun toString(): String {
        return "GifAvatarLastLevel(levelLimit=$levelLimit, showText=$showText)"
    }
}
