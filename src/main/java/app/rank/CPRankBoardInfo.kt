/*
 * Holds a couple ranking board parsed by Gson: the ranked entries and the caller's own entry.
 * Either field may be absent. Equality and hashing cover both fields.
 */
package app.rank

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * CP榜
 */
class CPRankBoardInfo(
    @field:SerializedName("rankBoardList")
    @field:GsonNullable
    val rankBoardList: List<CoupleRankInfo>? = null,
    @field:SerializedName("selfRankInfo")
    @field:GsonNullable
    val selfRankInfo: CoupleRankInfo? = null
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CPRankBoardInfo) return false

        if (rankBoardList != other.rankBoardList) return false
        if (selfRankInfo != other.selfRankInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // A missing list or self entry adds 0, so a board with both fields null hashes to 0.
        var result = rankBoardList?.hashCode() ?: 0
        result = 31 * result + (selfRankInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CPRankBoardInfo(rankBoardList=$rankBoardList, selfRankInfo=$selfRankInfo)"
    }


}
