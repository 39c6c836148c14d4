/*
 * Gson model of one roulette player. position has no SerializedName, and isLoser is mutable.
 */
package app.game.entrance

import com.google.gson.annotations.SerializedName

data class RoulettePlayerInfo(
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("coins")
    val coins: Int,
    @SerializedName("isLoser")
    var isLoser: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("uid")
    val uid: Long,
    var position: Int
) {
    /**
     * Prints only uid and isLoser, unlike the full generated data-class string.
     */
    override fun toString(): String {
        return "RoulettePlayerInfo(uid:$uid,isLoser:$isLoser)"
    }
}
