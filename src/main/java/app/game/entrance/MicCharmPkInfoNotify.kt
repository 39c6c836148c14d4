/*
 * Carries one charm PK push: the PK id and status, two maps keyed by Long, a push version and the
 * server time. Values come from JSON keys, and every setter is private. Equality and hashing cover
 * all six fields, so two pushes are equal only when even the private pkId matches.
 */
package app.game.entrance

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

/**
 * 麦上人的魅力PK信息通知
 */
class MicCharmPkInfoNotify {
    /**
     * PK唯一标识
     */
    @SerializedName("pkId")
    @Must
    private var pkId: String = ""


    /** PK状态 */
    @SerializedName("pkStatus")
    @Must
    var isPkStatus: Boolean = false
        private set

    /**
     * Stays an empty map when the JSON omits this key, so lookups need no null check.
     */
    @SerializedName("micUserDiamonds")
    var micUserDiamonds: Map<Long, Long> = emptyMap()
        private set

    @SerializedName("userInfo")
    var userInfo: Map<Long, UserInfo> = emptyMap()
        private set

    /**
     * Compared in equals like any other field, so pushes that differ only in version are not
     * equal.
     */
    @SerializedName("pushVersion")
    @Must
    var pushVersion: Long = 0L
        private set


    /** 服务器当前时间 */
    @SerializedName("serverTs")
    var serverTs: Long = 0L
        private set

    /**
     * Maps compare by entries, so the result also depends on how UserInfo defines equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MicCharmPkInfoNotify) return false

        if (pkId != other.pkId) return false
        if (isPkStatus != other.isPkStatus) return false
        if (micUserDiamonds != other.micUserDiamonds) return false
        if (userInfo != other.userInfo) return false
        if (pushVersion != other.pushVersion) return false
        if (serverTs != other.serverTs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pkId.hashCode()
        result = 31 * result + isPkStatus.hashCode()
        result = 31 * result + micUserDiamonds.hashCode()
        result = 31 * result + userInfo.hashCode()
        result = 31 * result + pushVersion.hashCode()
        result = 31 * result + serverTs.hashCode()
        return result
    }

    /**
     * Labels here (userDiamonds, userInfos) differ from the JSON keys, which matters when
     * searching logs.
     */
    override fun toString(): String {
        return "MicCharmPkInfoNotify(pkId=$pkId, pkStatus=$isPkStatus, userDiamonds=$micUserDiamonds, userInfos=$userInfo, pushVersion=$pushVersion, serverTs=$serverTs)"
    }


}
