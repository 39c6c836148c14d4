/*
 * Holds one game entry for the play center: its type, game, remaining count and three optional
 * URLs. Identity comes from type and game, while equality covers every property, so a caller can
 * tell a changed entry from a different one.
 */
package app.room.playcenter

import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType

class GameCenterEntrance(
    val playCenterType: RoomPlayCenterType,
    val game: Game,
    var remainTimes: Int = 0,
    val url: String? = null,
    val loadingUrl: String? = null,
    val offlineUrl: String? = null,
) : PlayCenterItemBase() {

    /**
     * Checks only playCenterType and game. For example, entries with the same type and game but
     * remainTimes 3 and 2 match here, yet differ under equals.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is GameCenterEntrance
                && this.playCenterType == newItem.playCenterType
                && this.game == newItem.game
    }

    /**
     * Compares all six properties, and treats two null URLs as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameCenterEntrance) return false

        if (playCenterType != other.playCenterType) return false
        if (game != other.game) return false
        if (remainTimes != other.remainTimes) return false
        if (url != other.url) return false
        if (loadingUrl != other.loadingUrl) return false
        if (offlineUrl != other.offlineUrl) return false

        return true
    }

    /**
     * Hashes the same six properties as equals, using 0 for a null URL, so equal entries hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = playCenterType.hashCode()
        result = 31 * result + game.hashCode()
        result = 31 * result + remainTimes
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (loadingUrl?.hashCode() ?: 0)
        result = 31 * result + (offlineUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RoomGameCenterEntrance(" +
                "type=$playCenterType, " +
                "game=$game, " +
                "remainTimes=$remainTimes, " +
                "url=$url, " +
                "loadingUrl=$loadingUrl, " +
                "offlineUrl=$offlineUrl" +
                ")"
    }
}
