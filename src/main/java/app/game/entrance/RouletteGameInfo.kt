/*
 * A Gson-filled snapshot of a roulette round: visibility, players, bonus pool, bet window, time
 * left, win rate and config. Most fields are mutable and get updated in place. curWeedOutPlayer
 * and finalWinnerResultNotify carry no SerializedName, yet they take part in equals, hashCode and
 * toString like the parsed fields. Two snapshots with identical server data but different values
 * in those two fields therefore compare unequal.
 */
package app.game.entrance

import com.lanlatix.weparty.module.game.data.RouletteConfigInfo
import com.lanlatix.weparty.module.game.data.RouletteWinnerResultNotify
import com.google.gson.annotations.SerializedName

class RouletteGameInfo {
    /**
     * Private, with a hand-written isShow() getter. Gson writes the field directly by reflection.
     */
    @SerializedName("isShow")
    private var isShow: Boolean = false
    @SerializedName("playerInfoList")
    var playerInfoList: MutableList<RoulettePlayerInfo> = ArrayList()
        /**
         * Only this class can replace the list. The list itself is mutable, though, so callers can
         * still add or remove players in place.
         */
        private set
    var curWeedOutPlayer: RoulettePlayerInfo? = null
    var finalWinnerResultNotify: RouletteWinnerResultNotify? = null

    @SerializedName("bonusPool")
    var bonusPool: Int = 0

    @SerializedName("inProgress")
    var isInProgress = false

    @SerializedName("allowedBet")
    var isAllowedBet = false

    @SerializedName("leftTime")
    var leftTime: Int = 0

    @SerializedName("uid")
    val uid: Int = 0

    @SerializedName("winRate")
    var winRate: Int = 0

    @SerializedName("configInfo")
    val configInfo: RouletteConfigInfo = RouletteConfigInfo()

    @SerializedName("playerCount")
    val playerCount: Int = 0


    fun isShow(): Boolean{
        return isShow
    }

    /**
     * Compares all twelve properties one by one. playerInfoList compares element-wise, using
     * RoulettePlayerInfo data-class equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteGameInfo) return false
        if (isAllowedBet != other.isAllowedBet) return false
        if (bonusPool != other.bonusPool) return false
        if (configInfo != other.configInfo) return false
        if (isInProgress != other.isInProgress) return false
        if (leftTime != other.leftTime) return false
        if (playerCount != other.playerCount) return false
        if (playerInfoList != other.playerInfoList) return false
        if (uid != other.uid) return false
        if (winRate != other.winRate) return false
        if (isShow != other.isShow) return false
        if (curWeedOutPlayer != other.curWeedOutPlayer) return false
        if (finalWinnerResultNotify != other.finalWinnerResultNotify) return false

        return true
    }

    /**
     * Combines the same twelve fields as equals with the usual 31 multiplier, and a null adds 0.
     * Because the fields are mutable, changing one after storing the object in a hash set or map
     * changes its hash.
     */
    override fun hashCode(): Int {
        var result = isAllowedBet.hashCode()
        result = 31 * result + bonusPool
        result = 31 * result + configInfo.hashCode()
        result = 31 * result + isInProgress.hashCode()
        result = 31 * result + leftTime
        result = 31 * result + playerCount
        result = 31 * result + playerInfoList.hashCode()
        result = 31 * result + uid
        result = 31 * result + winRate
        result = 31 * result + isShow.hashCode()
        result = 31 * result + (curWeedOutPlayer?.hashCode() ?: 0)
        result = 31 * result + (finalWinnerResultNotify?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels leftTime as leftSecond, and uses JSON-style names such as allowedBet and show for the
     * is-prefixed properties.
     */
    override fun toString(): String {
        return "RouletteGameInfo(allowedBet=$isAllowedBet, bonusPool=$bonusPool, configInfo=$configInfo, inProgress=$isInProgress, leftSecond=$leftTime, playerCount=$playerCount, playerInfoList=$playerInfoList, uid=$uid, winRate=$winRate, show=$isShow, curWeedOutPlayer=$curWeedOutPlayer, finalWinnerResultNotify=$finalWinnerResultNotify)"
    }
}
