/*
 * Holds one row of the board: user id, score, country flag string, profile UserInfo and position.
 * Only Gson sets these values, through private setters. Equality compares every field, so
 * countryFlag and userInfo, both lateinit, must have been filled before equals, hashCode or
 * toString is called.
 */
package app.rocket

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.SerializedName

class RocketKingUserInfo {

    @SerializedName("uid")
    var uid: Long = 0L
        private set

    @SerializedName("rankScore")
    var rankScore: Long = 0L
        private set

    @SerializedName("countryFlag")
    lateinit var countryFlag: String
        private set

    @SerializedName("userInfo")
    lateinit var userInfo: UserInfo
        private set

    /**
     * Stays 0 when the JSON has no "userRank" key, since Gson overwrites only the fields it finds.
     */
    @SerializedName("userRank")
    var userRank: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RocketKingUserInfo) return false

        if (uid != other.uid) return false
        if (rankScore != other.rankScore) return false
        if (countryFlag != other.countryFlag) return false
        if (userInfo != other.userInfo) return false
        if (userRank != other.userRank) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + rankScore.hashCode()
        result = 31 * result + countryFlag.hashCode()
        result = 31 * result + userInfo.hashCode()
        result = 31 * result + userRank
        return result
    }

    override fun toString(): String {
        return "RocketKingUserInfo(uid=$uid, rankScore=$rankScore, countryFlag=$countryFlag, " +
                "userInfo=$userInfo, userRank=$userRank)"
    }

}
