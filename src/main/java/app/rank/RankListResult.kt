/*
 * Result of a ranking load: the rows to show, the caller's own row when present, and an isNetOK
 * flag that defaults to true.
 */
package app.rank

/**
 * 排行榜结果
 */
data class RankListResult(
    val rankList: List<RankItemData>,
    val mineRankInfo: RankItemData? = null,
    val isNetOK : Boolean = true
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as RankListResult

        // Lists compare element by element, so the same rows in a different order make two results
        // unequal.
        if (rankList != other.rankList) return false
        if (mineRankInfo != other.mineRankInfo) return false
        if (isNetOK != other.isNetOK) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rankList.hashCode()
        result = 31 * result + (mineRankInfo?.hashCode() ?: 0)
        result = 31 * result + isNetOK.hashCode()
        return result
    }
}
