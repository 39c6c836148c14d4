/*
 * Gson model of a single bet notification. The JSON keys seqId and roomid use different casing, so
 * each must match the server exactly.
 */
package app.game.entrance

import com.google.gson.annotations.SerializedName

data class RouletteBetNotify(
    @SerializedName("seqId")
    val seqId:Long,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("coins")
    val coins: Int,
    @SerializedName("roomid")
    val roomId: Long,
    @SerializedName("isNew")
    val isNew: Boolean, // 是否是新下注用户
) {
    /**
     * Prints every field in the same form a generated data-class string would, avatar included.
     */
    override fun toString(): String {
        return "RouletteBetNotify(seqId=$seqId, uid=$uid, avatar=$avatar, name=$name, coins=$coins, roomId=$roomId, isNew=$isNew)"
    }
}
