/*
 * Holds a room coin-spend limit and a showText flag from Gson, compared and hashed by value.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

class RoomUsedCoin {
    @SerializedName("roomSpendCoinLimit")
    var roomSpendCoinLimit = 0L

    @SerializedName("showText")
    var showText = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomUsedCoin) return false

        if (roomSpendCoinLimit != other.roomSpendCoinLimit) return false
        if (showText != other.showText) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: a limit of 2 with showText true gives 31 * 2 + 1231 = 1293, since true hashes
        // to 1231.
        var result = roomSpendCoinLimit.hashCode()
        result = 31 * result + showText.hashCode()
        return result
    }

    override fun toString(): String {
        return "RoomUsedCoin(roomSpendCoinLimit=$roomSpendCoinLimit, showText=$showText)"
    }

}
