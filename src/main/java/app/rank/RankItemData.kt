/*
 * One leaderboard row extending BaseRankItem; it may be a user row, a room row or an empty game
 * placeholder, and it supplies identity and content checks for comparing lists.
 */
package app.rank

import com.lanlatix.weparty.module.profile.data.UserInfo

data class RankItemData(
    val rank: Int,
    val avatar: String,
    val name: String,
    val userInfo: UserInfo? = null,
    val rankScore: Long,
    val roomId: Long,
    val onlineStatus: Int,
    val isRoomRank: Boolean = false,
    val topAvatarList: List<String>? = null,// 房间榜头像
    val isGameEmptyItem: Boolean = false,//游戏榜单虚位启用
) : BaseRankItem() {

    /**
     * Lives outside the constructor, so the generated equals, hashCode and copy ignore it, and
     * copy resets it to 0.
     */
    var position: Int = 0

    /**
     * Two null userInfo values give matching uids, so two room rows at rank 3 with equal avatar
     * counts count as the same item.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is RankItemData
                && rank == newItem.rank
                && topAvatarList?.size == newItem.topAvatarList?.size
                && isGameEmptyItem == newItem.isGameEmptyItem
                && position == newItem.position
                && userInfo?.uid == newItem.userInfo?.uid
    }

    /**
     * Relies on data-class equality, so a changed score or name marks new contents, while position
     * is not checked.
     */
    override fun areContentsTheSame(newItem: Any): Boolean {
        return newItem is RankItemData && this == newItem
    }

    override fun toString(): String {
        return "RankItemData(rank=$rank," +
                " avatar=$avatar," +
                " name=$name," +
                " userInfo=$userInfo," +
                " rankScore=$rankScore," +
                " roomId=$roomId," +
                " onlineStatus=$onlineStatus,"+
                " isRoomRank=$isRoomRank," +
                " topAvatarList=$topAvatarList," +
                " isGameEmptyItem=$isGameEmptyItem)"
    }
}
