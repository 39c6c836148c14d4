/*
 * Describes one room on a room ranking board as read from JSON and turns it into the shared
 * RankItemData row through toRankItem. Rooms are matched by roomId when diffing, while equals and
 * hashCode cover all seven fields. Every field is private, so other code reaches its data only
 * through toRankItem or toString.
 */
package app.rank

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 房间榜单
 *
 */
class RoomRankInfo : BaseRankItem() {

    @SerializedName("roomContributeTopUser")
    @GsonNullable
    private var roomContributeTopUser: List<UserInfo>? = null

    @SerializedName("roomId")
    private var roomId: Long = 0

    @SerializedName("rankScore")
    private var rankScore: Long = 0

    @SerializedName("roomCover")
    private var roomCover: String = ""

    @SerializedName("roomRank")
    private var roomRank: Int = 0

    @SerializedName("roomOwnerInfo")
    @GsonNullable
    private var roomOwnerInfo: UserInfo? = null

    @SerializedName("roomName")
    private var roomName: String = ""

    /**
     * Identity is roomId alone; a room whose score, name or cover changed is still the same item.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is RoomRankInfo && roomId == newItem.roomId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomRankInfo) return false

        if (rankScore != other.rankScore) return false
        if (roomContributeTopUser != other.roomContributeTopUser) return false
        if (roomCover != other.roomCover) return false
        if (roomId != other.roomId) return false
        if (roomName != other.roomName) return false
        if (roomOwnerInfo != other.roomOwnerInfo) return false
        if (roomRank != other.roomRank) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rankScore.hashCode()
        result = 31 * result + (roomContributeTopUser?.hashCode() ?: 0)
        result = 31 * result + roomCover.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + roomName.hashCode()
        result = 31 * result + (roomOwnerInfo?.hashCode() ?: 0)
        result = 31 * result + roomRank
        return result
    }

    override fun toString(): String {
        return "RoomRankInfo(rankScore=$rankScore, roomContributeTopUser=$roomContributeTopUser, roomCover=$roomCover, roomId=$roomId, roomName=$roomName, roomOwnerInfo=$roomOwnerInfo, roomRank=$roomRank)"
    }

    /**
     * Passes roomId where UserRankInfo passes userInRoom and a fixed 0 where it passes
     * onlineStatus, flags the row as a room rank, and maps contributors to avatar urls with a null
     * url becoming an empty string: two contributors with urls "a" and null give ["a", ""]. A null
     * contributor list stays null.
     */
    fun toRankItem(): RankItemData {
        return RankItemData(
            roomRank,
            roomCover,
            roomName,
            roomOwnerInfo,
            rankScore,
            roomId,
            0,
            isRoomRank = true,
            topAvatarList = roomContributeTopUser?.map { it.url ?: "" })
    }

}
