/*
 * Maps one JSON ranking row for a user onto Gson-filled fields and makes it diffable. Rows are
 * matched by uid, while equals and hashCode cover every field, so a changed score or rank keeps
 * the same row identity but makes the two objects unequal. Only uid, rankScore, userInfo and
 * userRank are readable from outside, and uid and rankScore cannot be written from outside.
 */
package app.rank

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class RankListItemData : BaseRankItem() {
    /**
     * Gson fills this field by reflection, so the private setter does not block deserialization;
     * other code can only read it.
     */
    @SerializedName("uid")
    var uid: Long = 0
        private set

    @SerializedName("rankScore")
    var rankScore: Long = 0
        private set

    @SerializedName("countryFlag")
    @GsonNullable
    private var countryFlag: String? = null

    @SerializedName("userInRoom")
    private var userInRoom: Long = 0

    @SerializedName("userInfo")
    @GsonNullable
    var userInfo: UserInfo? = null

    @SerializedName("roomId")
    private var roomId: Long? = null

    @SerializedName("level")
    @GsonNullable
    private var level: Int = 0

    @SerializedName("starNum")
    @GsonNullable
    private var starNum: Int = 0

    @SerializedName("userRank")
    var userRank: Int? = null

    /**
     * True for any nonzero userInRoom, including negative values; only the default 0 counts as not
     * in a room.
     */
    fun isUserInRoom(): Boolean {
        return userInRoom != 0L
    }

    /**
     * Only uid decides identity, so a row whose score or rank moved still counts as the same item.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is RankListItemData && uid == newItem.uid
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankListItemData) return false

        if (uid != other.uid) return false
        if (rankScore != other.rankScore) return false
        if (countryFlag != other.countryFlag) return false
        if (userInRoom != other.userInRoom) return false
        if (userInfo != other.userInfo) return false
        if (roomId != other.roomId) return false
        if (level != other.level) return false
        if (starNum != other.starNum) return false
        if (userRank != other.userRank) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + rankScore.hashCode()
        result = 31 * result + (countryFlag?.hashCode()
            ?: 0)
        result = 31 * result + userInRoom.hashCode()
        result = 31 * result + (userInfo?.hashCode()
            ?: 0)
        result = 31 * result + (roomId?.hashCode()
            ?: 0)
        result = 31 * result + level
        result = 31 * result + starNum
        result = 31 * result + (userRank?.hashCode()
            ?: 0)
        return result
    }

    override fun toString(): String {
        return "RankListItemData(uid=$uid, rankScore=$rankScore, countryFlag=$countryFlag, userInRoom=$userInRoom, userInfo=$userInfo, roomId=$roomId, level=$level, starNum=$starNum, userRank=$userRank)"
    }

}
