/*
 * Holds a room ranking board parsed by Gson: the ranked room entries and the caller's own entry.
 * Either field may be null.
 */
package app.rank

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 房间排行榜
 */
class RoomRankBoardInfo (
    @field:SerializedName("rankBoardList")
    @field:GsonNullable
    val rankBoardList: List<RoomRankInfo>? = null,
    @field:SerializedName("selfRankInfo")
    @field:GsonNullable
    val selfRankInfo: RoomRankInfo? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomRankBoardInfo) return false

        if (rankBoardList != other.rankBoardList) return false
        if (selfRankInfo != other.selfRankInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // Absent fields add 0, so two boards with both fields null hash to 0 and compare equal.
        var result = rankBoardList?.hashCode() ?: 0
        result = 31 * result + (selfRankInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RoomRankBoardInfo(rankBoardList=$rankBoardList, selfRankInfo=$selfRankInfo)"
    }


}
