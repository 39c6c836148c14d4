/*
 * Immutable Gson model for one rocket-board user, holding rank, coin count, id, name and avatar.
 * Values arrive through the constructor instead of private setters, and equals and hashCode
 * compare all five.
 */
package app.rocket

import com.google.gson.annotations.SerializedName

/** 火箭榜用户信息 */
class RocketRankUserInfo(
    /** 排名 */
    @SerializedName("rank")
    val rank: Int,
    /** 金币 */
    @SerializedName("coins")
    val coins: Int,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RocketRankUserInfo) return false

        if (rank != other.rank) return false
        if (coins != other.coins) return false
        if (uid != other.uid) return false
        if (name != other.name) return false
        if (avatar != other.avatar) return false

        return true
    }

    /**
     * For example, rank 1 with 10 coins starts the hash at 31 * 1 + 10 = 41 before uid, name and
     * avatar are folded in.
     */
    override fun hashCode(): Int {
        var result = rank
        result = 31 * result + coins
        result = 31 * result + uid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + avatar.hashCode()
        return result
    }

    override fun toString(): String {
        return "RocketRankUserInfo(rank=$rank, coins=$coins, uid=$uid, name=$name, avatar=$avatar)"
    }


}
