/*
 * Models a Gson-parsed room event for one new packet grab: a sequence id, the room, the grab
 * record, and optional grabber and sender profiles. Equality and hashing cover all five fields,
 * with the record compared by its data-class equality and the profiles allowed to be null.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class PacketGrabNotify {
    @SerializedName("seqId")
    var seqId: Long = 0L
        private set

    @SerializedName("roomId")
    var roomId: Long = 0L
        private set

    /**
     * Declared lateinit with no default, so if the JSON lacks newRecord, reading it or calling
     * equals, hashCode or toString throws UninitializedPropertyAccessException.
     */
    @SerializedName("newRecord")
    lateinit var newRecord: PackageGrabRecord
        private set

    @GsonNullable
    @SerializedName("graberUserInfo")
    var graberUserInfo: RoomUserInfo? = null
        private set

    @GsonNullable
    @SerializedName("packetSenderUserInfo")
    var senderUserInfo: RoomUserInfo? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PacketGrabNotify) return false
        if (seqId != other.seqId) return false
        if (roomId != other.roomId) return false
        if (newRecord != other.newRecord) return false
        if (graberUserInfo != other.graberUserInfo) return false
        if (senderUserInfo != other.senderUserInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + newRecord.hashCode()
        // A null profile hashes as zero, so a missing grabber or sender still yields a stable
        // hash.
        result = 31 * result + (graberUserInfo?.hashCode() ?: 0)
        result = 31 * result + (senderUserInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PacketGrabNotify(seqId=$seqId, roomId=$roomId, newRecord=$newRecord, grabberUserInfo=$graberUserInfo, senderUserInfo=$senderUserInfo)"
    }
}
