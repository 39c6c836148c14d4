/*
 * A notification, filled by Gson, about a user on a room mic and their partner. Field names differ
 * from the JSON keys: otherUid maps to coupleUid, uid to onMicUid and type to coupleType. The two
 * gender values have no getter and only affect equals, hashCode and toString.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

class IntimacyOnMicNotify {
    /**
     * 伴侣用户id
     */
    @SerializedName("otherUid")
    private var coupleUid: Long = 0

    /**
     * 房间上麦者用户id
     */
    @SerializedName("uid")
    private var onMicUid: Long = 0

    @SerializedName("type")
    private var coupleType: Int = 0

    @SerializedName("level")
    private var level: Int = 0

    @SerializedName("gender")
    private var gender: Int = 0

    @SerializedName("otherGender")
    private var otherGender: Int = 0

    fun getCoupleUid(): Long = coupleUid

    fun getOnMicUid(): Long = onMicUid

    fun getLevel(): Int = level

    fun getCoupleType(): Int = coupleType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntimacyOnMicNotify) return false

        if (coupleUid != other.coupleUid) return false
        if (onMicUid != other.onMicUid) return false
        if (coupleType != other.coupleType) return false
        if (level != other.level) return false
        if (gender != other.gender) return false
        return otherGender == other.otherGender
    }

    /**
     * Hashes the fields in the same order that equals compares them. The two Long uids go through
     * Long.hashCode, and the Int fields are added directly with the 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = coupleUid.hashCode()
        result = 31 * result + onMicUid.hashCode()
        result = 31 * result + coupleType
        result = 31 * result + level
        result = 31 * result + gender
        result = 31 * result + otherGender
        return result
    }

    override fun toString(): String = "IntimacyOnMicNotify(coupleUid=$coupleUid, onMicUid=$onMicUid, coupleType=$coupleType, level=$level, gender=$gender, otherGender=$otherGender)"
}
