/*
 * Gson model carrying a single minimum intimacy level, which stays 0 when the key is absent.
 */
package app.store.goods

import com.google.gson.annotations.SerializedName

class IntimacyLevelMinInfo {

    @SerializedName("intimacyLevelMin")
    var intimacyLevelMin: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntimacyLevelMinInfo) return false

        if (intimacyLevelMin != other.intimacyLevelMin) return false

        return true
    }

    /**
     * The Int level is its own hash, which matches equals comparing only that field.
     */
    override fun hashCode(): Int {
        return intimacyLevelMin
    }

    override fun toString(): String {
        return "IntimacyLevelMinInfo(intimacyLevelMin=$intimacyLevelMin)"
    }
}
