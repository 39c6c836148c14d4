/*
 * Gson model for one user's game ranking row, which toRankEntry turns into the shared RankItemData
 * row. areItemsTheSame matches rows by uid alone, while equals and hashCode compare all six
 * fields. So a changed score or online status keeps the same row identity but makes the row
 * unequal. All fields are private, so the rest of the code reads them only through toRankEntry.
 */
package app.rank

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 游戏排行信息
 */
data class GameRankInfo(
    @field:SerializedName("rankScore")
    private var rankScore: Long = 0,
    @field:SerializedName("uid")
    private var uid: Long = 0,
    @field:SerializedName("userInRoom")
    private var userInRoom: Long = 0,
    @field:SerializedName("onlineStatus")
    @field:GsonNullable
    private var onlineStatus: Int? = null,
    @field:SerializedName("userInfo")
    @field:GsonNullable
    private var userInfo: UserInfo? = null,
    @field:SerializedName("userRank")
    private var gameRank: Int = 0
) : BaseRankItem() {

    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is GameRankInfo && uid == newItem.uid
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameRankInfo) return false

        if (rankScore != other.rankScore) return false
        if (uid != other.uid) return false
        if (userInRoom != other.userInRoom) return false
        if (onlineStatus != other.onlineStatus) return false
        if (userInfo != other.userInfo) return false
        if (gameRank != other.gameRank) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rankScore.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + userInRoom.hashCode()
        // A null onlineStatus hashes as 0, the same as an explicit 0.
        result = 31 * result + (onlineStatus ?: 0)
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + gameRank
        return result
    }

    /**
     * A missing userInfo gives empty strings for the url and name arguments, and a null
     * onlineStatus becomes 0. The last argument is true only when uid is -1.
     */
    fun toRankEntry(): RankItemData {
        return RankItemData(
            gameRank,
            userInfo?.url ?: "",
            userInfo?.name ?: "",
            userInfo,
            rankScore,
            userInRoom,
            onlineStatus ?: 0,
            false,
            null,
            (uid == -1L)
        )
    }
}
