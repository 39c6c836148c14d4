/*
 * Holds one intimacy relationship as Gson fills it from JSON: an id, the member uid list,
 * experience, level, timestamps and several integer status codes. Only the level and a partner
 * lookup are exposed. Every field takes part in equals, hashCode and toString, so two instances
 * match only when all twelve serialized values match.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

class CoupleBaseUserInfo {
    @SerializedName("intimacyId")
    private lateinit var intimacyId: String

    @SerializedName("intimacyCouples")
    private lateinit var intimacyCouples: List<Long>

    @SerializedName("exp")
    private var exp: Long = 0L

    /**
     * 当前亲密度等级
     */
    @SerializedName("level")
    private var level: Int = 0

    @SerializedName("createTime")
    private var createTime: Long = 0L

    @SerializedName("type")
    private var type: Int = 0

    @SerializedName("status")
    private var status: Int = 0

    @SerializedName("marriedStatus")
    private var marriedStatus: Int = 0

    @SerializedName("partyStatus")
    private var partyStatus: Int = 0

    @SerializedName("partyTime")
    private var partyTime: Long = 0L

    /**
     * 婚期时间
     */
    @SerializedName("weddingTime")
    private var weddingTime: Long = 0L

    @SerializedName("weddingNum")
    private var weddingNum: Int = 0

    fun getLevel(): Int = level

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoupleBaseUserInfo) return false

        if (intimacyId != other.intimacyId) return false
        if (intimacyCouples != other.intimacyCouples) return false
        if (exp != other.exp) return false
        if (level != other.level) return false
        if (createTime != other.createTime) return false
        if (type != other.type) return false
        if (status != other.status) return false
        if (marriedStatus != other.marriedStatus) return false
        if (partyStatus != other.partyStatus) return false
        if (partyTime != other.partyTime) return false
        if (weddingTime != other.weddingTime) return false

        return weddingNum == other.weddingNum
    }

    /**
     * Combines the fields in the same order that equals compares them, using the 31 multiplier.
     * Int fields are added as they are, while Long fields go through Long.hashCode, which folds
     * the upper and lower 32 bits together.
     */
    override fun hashCode(): Int {
        var result = intimacyId.hashCode()
        result = 31 * result + intimacyCouples.hashCode()
        result = 31 * result + exp.hashCode()
        result = 31 * result + level
        result = 31 * result + createTime.hashCode()
        result = 31 * result + type
        result = 31 * result + status
        result = 31 * result + marriedStatus
        result = 31 * result + partyStatus
        result = 31 * result + partyTime.hashCode()
        result = 31 * result + weddingTime.hashCode()
        result = 31 * result + weddingNum
        return result
    }

    /**
     * Scans intimacyCouples in order and returns the first uid that differs from the one given,
     * else 0. With [100, 200] and uid 100 it returns 200. With [100] or an empty list it returns
     * 0.
     */
    fun firstCoupleOtherThan(uid: Long): Long = intimacyCouples.firstOrNull { it != uid } ?: 0

    override fun toString(): String = "CoupleBaseUserInfo(intimacyId=$intimacyId, intimacyCouples=$intimacyCouples, exp=$exp, level=$level, createTime=$createTime, type=$type, status=$status, marriedStatus=$marriedStatus, partyStatus=$partyStatus, partyTime=$partyTime, weddingTime=$weddingTime, weddingNum=$weddingNum)"
}
