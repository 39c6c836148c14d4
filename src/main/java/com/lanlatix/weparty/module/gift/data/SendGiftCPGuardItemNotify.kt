/*
 * Holds a notification parsed from JSON with experience values, a type, sender and receiver ids
 * and a gift id. Every field is private, so outside code reaches it only through equality, hashing
 * and toString.
 */
package com.lanlatix.weparty.module.gift.data

import com.google.gson.annotations.SerializedName

class SendGiftCPGuardItemNotify {
    @SerializedName("newExp") private var newExp: Long = 0
    @SerializedName("addExp") private var addExp: Long = 0
    @SerializedName("type") private var type: Int = 0
    @SerializedName("sender") private var sender: Long = 0
    @SerializedName("receiver") private var receiver: Long = 0
    @SerializedName("giftId") private var giftId: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendGiftCPGuardItemNotify) return false
        if (newExp != other.newExp) return false
        if (addExp != other.addExp) return false
        if (type != other.type) return false
        if (sender != other.sender) return false
        if (receiver != other.receiver) return false
        if (giftId != other.giftId) return false
        return true
    }

    /**
     * Long fields enter through Long.hashCode, which folds the high 32 bits onto the low ones; Int
     * fields are added as is, and each step multiplies the running result by 31.
     */
    override fun hashCode(): Int {
        var result = newExp.hashCode()
        result = 31 * result + addExp.hashCode()
        result = 31 * result + type
        result = 31 * result + sender.hashCode()
        result = 31 * result + receiver.hashCode()
        result = 31 * result + giftId
        return result
    }

    override fun toString(): String {
        return "SendGiftCPGuardItemNotify(newExp=$newExp, addExp=$addExp, type=$type, sender=$sender, receiver=$receiver, giftId=$giftId)"
    }
}
