/*
 * Gson response holding a sequence id and a uid2Room map. Only the map can be read from outside,
 * and both fields decide equality and hashing.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

class GetUserInRoomRes {
    @SerializedName("seqId")
    private var seqId: Long = 0

    @SerializedName("uid2Room")
    var uid2Room: Map<Long, Long> = emptyMap()
        /**
         * The emptyMap default means that a response without this key gives an empty map, not
         * null.
         */
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetUserInRoomRes) return false

        if (seqId != other.seqId) return false
        // Map equality compares entries, so the same pairs in a different order still match.
        if (uid2Room != other.uid2Room) return false

        return true
    }

    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + uid2Room.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetUserInRoomRes(seqId=$seqId, uid2Room=$uid2Room)"
    }

}
