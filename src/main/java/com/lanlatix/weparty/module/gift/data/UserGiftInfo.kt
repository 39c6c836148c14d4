/*
 * Pairs a gift id with a count as one gift wall entry, compared by value over both.
 */
package com.lanlatix.weparty.module.gift.data

import com.google.gson.annotations.SerializedName

class UserGiftInfo {
    @SerializedName("giftId") var giftId: Long = 0
        private set
    @SerializedName("count") var count: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserGiftInfo) return false
        if (giftId != other.giftId) return false
        if (count != other.count) return false
        return true
    }

    /**
     * For giftId = 5 and count = 3, Long.hashCode(5) is 5, so the result is 31 * 5 + 3 = 158.
     */
    override fun hashCode(): Int {
        var result = giftId.hashCode()
        result = 31 * result + count
        return result
    }

    override fun toString(): String {
        return "UserGiftInfo(giftId=$giftId, count=$count)"
    }
}
