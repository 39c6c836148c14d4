/*
 * Holds one ranking board response read from JSON: the board details, a score type, the user rows
 * and the viewer's own row, plus optional couple rows and the viewer's couple row. Every property
 * is set by Gson and read-only outside the class, and equals and hashCode compare all six.
 */
package app.rank

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class RankListRes {
    /**
     * Being lateinit, this must be filled before equals, hashCode or toString runs, because all
     * three read it and an unset value throws.
     */
    @SerializedName("boardInfo")
    private lateinit var boardInfo: BoardInfo

    @SerializedName("scoreType")
    private var scoreType: Int = 0

    /**
     * Starts as an empty list, so a response with no boardRankInfos key still gives a usable list,
     * unlike the nullable couple list.
     */
    @SerializedName("boardRankInfos")
    var rankList: List<RankListItemData> = emptyList()
        private set

    @SerializedName("userRankInfo")
    @GsonNullable
    var mineRankInfo: RankListItemData? = null
        private set

    @SerializedName("cpBoardRankInfos")
    @GsonNullable
    var cpRankList: List<CpRankInfo>? = null
        private set

    @SerializedName("cpUserRankInfo")
    @GsonNullable
    var cpUserRankInfo: CpRankInfo? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankListRes) return false

        if (boardInfo != other.boardInfo) return false
        if (rankList != other.rankList) return false
        if (mineRankInfo != other.mineRankInfo) return false
        if (scoreType != other.scoreType) return false
        if (cpRankList != other.cpRankList) return false
        if (cpUserRankInfo != other.cpUserRankInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = boardInfo.hashCode()
        result = 31 * result + rankList.hashCode()
        result = 31 * result + (mineRankInfo?.hashCode() ?: 0)
        result = 31 * result + scoreType
        result = 31 * result + (cpRankList?.hashCode() ?: 0)
        result = 31 * result + (cpUserRankInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RankListRes(boardInfo=$boardInfo, rankList=$rankList, mineRankInfo=$mineRankInfo, scoreType=$scoreType, cpRankList=$cpRankList, cpUserRankInfo=$cpUserRankInfo)"
    }


}
