/*
 * Couple ranking row. Rows count as the same item when their rank numbers match.
 */
package app.rank

/**
 * CP榜条目
 */
data class CoupleRankItemData(
    val rank: Int,
    val rankScore: Long,
    val couples: List<UserIntimacyInfo>?
) : BaseRankItem() {
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is CoupleRankItemData && rank == newItem.rank
    }
}
