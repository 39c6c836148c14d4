/*
 * Bundles a couple ranking list, the viewer's optional own entry and a network flag, and compares
 * results by all three values.
 */
package app.rank

class CoupleRankListResult(
    val rankList: List<CoupleRankItemData>,
    val mineRankInfo: CoupleRankItemData? = null,
    val isNetOK: Boolean = true
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoupleRankListResult) return false

        if (rankList != other.rankList) return false
        if (mineRankInfo != other.mineRankInfo) return false
        if (isNetOK != other.isNetOK) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: an empty rankList hashes to 1, a null mineRankInfo adds 0 and true adds 1231,
        // so 31*(31*1+0)+1231 = 2192.
        var result = rankList.hashCode()
        result = 31 * result + (mineRankInfo?.hashCode() ?: 0)
        result = 31 * result + isNetOK.hashCode()
        return result
    }

    override fun toString(): String {
        return "CoupleRankListResult(rankList=$rankList, mineRankInfo=$mineRankInfo, isNetOK=$isNetOK)"
    }
}
