/*
 * Request body for fetching a ranking board, with JSON names fixed by SerializedName for Gson.
 * Every field is private and read-only, so values are set only through the constructor. seqId and
 * limit default to 0, and pullMineRank defaults to null, which Gson leaves out of the output by
 * default.
 */
package app.rank

import com.google.gson.annotations.SerializedName

/**
 * 排行榜请求
 */
data class RankListReq(
    @field:SerializedName("boardInfo")
    private val boardInfo: BoardInfo?,
    @field:SerializedName("boardTime")
    private val boardTime: String,
    @field:SerializedName("boardDate")
    private val boardDate: String?,
    @field:SerializedName("seqId")
    private val seqId: Long = 0,
    @field:SerializedName("pullMineRank")
    private val pullMineRank: Boolean? = null,
    @field:SerializedName("limit")
    private val limit: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankListReq) return false

        if (boardInfo != other.boardInfo) return false
        if (boardTime != other.boardTime) return false
        if (boardDate != other.boardDate) return false
        if (seqId != other.seqId) return false
        if (pullMineRank != other.pullMineRank) return false
        if (limit != other.limit) return false

        return true
    }

    override fun hashCode(): Int {
        // Absent nullable fields add 0. A request with null boardInfo, boardDate and pullMineRank
        // still hashes from boardTime, seqId and limit.
        var result = boardInfo?.hashCode() ?: 0
        result = 31 * result + boardTime.hashCode()
        result = 31 * result + (boardDate?.hashCode() ?: 0)
        result = 31 * result + seqId.hashCode()
        result = 31 * result + (pullMineRank?.hashCode() ?: 0)
        result = 31 * result + limit
        return result
    }
}
