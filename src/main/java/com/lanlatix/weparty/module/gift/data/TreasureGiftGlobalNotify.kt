/*
 * Carries a Gson-parsed notice naming a user, their room and a reward level, plus a reward amount.
 * Equality, hashing and toString use the six annotated fields and leave rewardAmount out.
 */
package com.lanlatix.weparty.module.gift.data

import com.google.gson.annotations.SerializedName

class TreasureGiftGlobalNotify {
    @SerializedName("seqId")
    var seqId: Long = 0
        private set

    /**
     * avatar and nickName are lateinit, so a JSON without them makes equals, hashCode and toString
     * throw UninitializedPropertyAccessException.
     */
    @SerializedName("avatar")
    lateinit var avatar: String
        private set

    @SerializedName("nickName")
    lateinit var nickName: String
        private set

    @SerializedName("roomId")
    var roomId: Long = 0
        private set

    @SerializedName("uid")
    var uid: Long = 0
        private set

    @SerializedName("rewardLevel")
    var rewardLevel: Int = 0
        private set

    /**
     * Publicly settable and without SerializedName, so Gson maps it by its field name; two notices
     * that differ only here still compare equal.
     */
    var rewardAmount: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TreasureGiftGlobalNotify) return false

        if (avatar != other.avatar) return false
        if (nickName != other.nickName) return false
        if (roomId != other.roomId) return false
        if (uid != other.uid) return false
        if (seqId != other.seqId) return false
        if (rewardLevel != other.rewardLevel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = avatar.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + seqId.hashCode()
        result = 31 * result + rewardLevel
        return result
    }


    override fun toString(): String {
        return "TreasureGiftGlobalNotify(avatar=$avatar, nickName=$nickName, roomId=$roomId, uid=$uid, seqId=$seqId, rewardLevel=$rewardLevel)"
    }


}
