/*
 * Holds a noble level change message that Gson fills from JSON keys matching each SerializedName
 * value. Every field except uid is private with no accessor here, and uid's setter is private, so
 * values come only from deserialization. Equality, hashing and the string form all cover the same
 * six fields.
 */
package com.lanlatix.weparty.module.level.noble

import com.google.gson.annotations.SerializedName

class NobleLevelChangeNotify {

    @SerializedName("nobilityLevel")
    private var nobilityLevel: Int? = null

    @SerializedName("expireTime")
    private var expireTime: Long? = null

    @SerializedName("isExpired")
    private var isExpired: Boolean? = null

    @SerializedName("source")
    private var source: Int? = null

    @SerializedName("isTrial")
    private var isTrial: Boolean? = null

    /**
     * uid is non-null with an initializer, so it stays 0L when the key is absent.
     */
    @SerializedName("uid")
    var uid: Long = 0L
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NobleLevelChangeNotify) return false

        return uid == other.uid && nobilityLevel == other.nobilityLevel &&
                source == other.source && expireTime == other.expireTime && isExpired == other.isExpired &&
                isTrial == other.isTrial
    }

    override fun hashCode(): Int {
        // Null fields hash to 0, so two objects that both lack a field still hash alike, which
        // keeps hashCode consistent with equals.
        var result = uid.hashCode()
        result = 31 * result + (nobilityLevel?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (expireTime?.hashCode() ?: 0)
        result = 31 * result + (isExpired?.hashCode() ?: 0)
        result = 31 * result + (isTrial?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NobleLevelChangeNotify(uid=$uid, nobilityLevel=$nobilityLevel, source=$source, expireTime=$expireTime, isExpired=$isExpired, isTrial=$isTrial)"
    }
}
