/*
 * Gson-mapped CP relationship ranking entry extending BaseRankItem, carrying score type, the
 * owner's rank, the gap to the next rank, ring goods info and per-board rank lists. All setters
 * are private, so values come from Gson reflection; outside code only reads intimacyId,
 * boardRankInfos, rankScore and the ring resource URL. equals and hashCode cover the seven fields
 * declared here.
 */
package app.rank

import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class CpRankInfo : BaseRankItem() {

    /**
     * 分数类型
     */
    @SerializedName("scoreType")
    private var scoreType: Int = 0

    /**
     * 用户所有者榜单排名
     */
    @SerializedName("userRank")
    private var userRank: Int = 0

    /**
     * CP关系id
     */
    @SerializedName("intimacyId")
    @GsonNullable
    var intimacyId: String? = null
        private set

    /**
     * 与下一个排名相差的分数
     */
    @SerializedName("rankScoreGap")
    private var rankScoreGap: Int = 0

    /**
     * 对戒信息
     */
    @SerializedName("ringGoodsInfo")
    @GsonNullable
    private var ringGoodsInfo: StoreGoodsInfo? = null

    /**
     * CP关系榜单信息列表
     */
    @SerializedName("boardRankInfos")
    @GsonNullable
    var boardRankInfos: List<RankListItemData>? = null
        private set

    @SerializedName("rankScore")
    var rankScore: Int = 0
        private set

    /**
     * Returns null when ringGoodsInfo is absent, otherwise that goods item's resUrl.
     */
    fun getRingResUrl(): String? {
        return ringGoodsInfo?.resUrl
    }

    /**
     * super.equals is not called, so only the seven fields declared in this class decide equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CpRankInfo) return false

        if (boardRankInfos != other.boardRankInfos) return false
        if (intimacyId != other.intimacyId) return false
        if (rankScore != other.rankScore) return false
        if (rankScoreGap != other.rankScoreGap) return false
        if (scoreType != other.scoreType) return false
        if (userRank != other.userRank) return false
        return ringGoodsInfo == other.ringGoodsInfo
    }

    /**
     * Combines the same seven fields equals checks, multiplying by 31 at each step and counting
     * nulls as 0, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = boardRankInfos?.hashCode() ?: 0
        result = 31 * result + (intimacyId?.hashCode() ?: 0)
        result = 31 * result + rankScore
        result = 31 * result + rankScoreGap
        result = 31 * result + scoreType
        result = 31 * result + userRank
        result = 31 * result + (ringGoodsInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CpRankInfo(boardRankInfos=$boardRankInfos, intimacyId=$intimacyId, rankScore=$rankScore," +
                " rankScoreGap=$rankScoreGap, scoreType=$scoreType, userRank=$userRank, ringGoodsInfo=$ringGoodsInfo)"
    }

}
