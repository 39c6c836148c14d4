/*
 * Describes one user on a ranking board as read from JSON and converts it into the shared
 * RankItemData row. Users are matched by uid when diffing, while equals and hashCode compare all
 * six fields. Every field is private, so other code reaches the data only through toRankItem and
 * toString.
 */
package app.rank

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 用户核心信息
 *
 */
class UserRankInfo : BaseRankItem() {

    /**用户信息**/
    @SerializedName("userInfo")
    @GsonNullable
    private var userInfo: UserInfo? = null

    /**rank**/
    @SerializedName("userRank")
    private var userRank: Int = 0

    /**排行积分**/
    @SerializedName("rankScore")
    private var rankScore: Long = 0

    /**用户id**/
    @SerializedName("uid")
    private var uid: Long = 0

    /**在房间id**/
    @SerializedName("userInRoom")
    private var userInRoom: Long = 0

    /**状态**/
    @SerializedName("onlineStatus")
    @GsonNullable
    private var onlineStatus: Int? = null

    /**
     * Only uid decides identity; a changed rank, score or online status leaves it the same item.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is UserRankInfo && uid == newItem.uid
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserRankInfo) return false

        if (rankScore != other.rankScore) return false
        if (uid != other.uid) return false
        if (userInRoom != other.userInRoom) return false
        if (onlineStatus != other.onlineStatus) return false
        if (userInfo != other.userInfo) return false
        if (userRank != other.userRank) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rankScore.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + userInRoom.hashCode()
        result = 31 * result + (onlineStatus?.hashCode() ?: 0)
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + userRank
        return result
    }

    override fun toString(): String {
        return "UserRankInfo(rankScore=$rankScore, uid=$uid, userInRoom=$userInRoom, onlineStatus=$onlineStatus, userInfo=$userInfo, userRank=$userRank)"
    }

    /**
     * A null userInfo yields an empty url and name while still passing null as the user, and a
     * null onlineStatus becomes 0; the last three arguments are fixed as false, null and false.
     */
    fun toRankItem(): RankItemData {
        return RankItemData(
            userRank,
            userInfo?.url ?: "",
            userInfo?.name ?: "",
            userInfo,
            rankScore,
            userInRoom,
            onlineStatus ?: 0,
            false,
            null,
            false
        )
    }
}
