/*
 * Holds a user's gift wall read from JSON: a sequence id and a list of gift id and count pairs,
 * compared by value over both fields.
 */
package com.lanlatix.weparty.module.gift.data

import com.google.gson.annotations.SerializedName

class GetUserGiftWallRes {
    /**
     * Private with no accessor, so only equals, hashCode and toString read it; two equal walls
     * with different seqId are unequal.
     */
    @SerializedName("seqId") private var seqId: Long = 0
    @SerializedName("userGiftWall") var userGiftWall: List<UserGiftInfo> = emptyList()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetUserGiftWallRes) {
            return false
        }
        if (seqId != other.seqId) {
            return false
        }
        if (userGiftWall != other.userGiftWall) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + userGiftWall.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetUserGiftWallRes(seqId=$seqId, userGiftWall=$userGiftWall)"
    }
}
