/*
 * Holds a Gson-parsed list of TreasurePackageInfo entries for a room, tagged with a sequence id,
 * and compares and hashes by all three fields.
 */
package com.lanlatix.weparty.module.gift.data

import com.google.gson.annotations.SerializedName

class PacketQueueNotify {
    @SerializedName("seqId")
    var seqId: Long = 0L
        private set

    /**
     * The JSON key is spelled roomID, unlike the roomId key read by the other notices here.
     */
    @SerializedName("roomID")
    var roomId: Long = 0L
        private set

    @SerializedName("redPackets")
    lateinit var packets: List<TreasurePackageInfo>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PacketQueueNotify) return false
        if (seqId != other.seqId) return false
        if (roomId != other.roomId) return false
        if (packets != other.packets) return false
        return true
    }

    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + roomId.hashCode()
        // List hashing goes element by element, so this result depends on each
        // TreasurePackageInfo's own hashCode.
        result = 31 * result + (packets.hashCode())
        return result
    }

    override fun toString(): String {
        return "PacketQueueNotify(seqId=$seqId, roomId=$roomId, packets=$packets)"
    }


}
