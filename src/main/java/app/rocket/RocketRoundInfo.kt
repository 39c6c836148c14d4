/*
 * Immutable round state: current round number, total round count, a nextRoundStartSec value and
 * whether a guide should be shown. needShowGuide defaults to false, and equality covers all four
 * fields.
 */
package app.rocket

class RocketRoundInfo(
    val currRoundNum: Int,
    val totalRoundNum: Int,
    val nextRoundStartSec: Int,
    val needShowGuide: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RocketRoundInfo) return false

        if (currRoundNum != other.currRoundNum) return false
        if (totalRoundNum != other.totalRoundNum) return false
        if (nextRoundStartSec != other.nextRoundStartSec) return false
        if (needShowGuide != other.needShowGuide) return false

        return true
    }

    override fun hashCode(): Int {
        var result = currRoundNum
        result = 31 * result + totalRoundNum
        result = 31 * result + nextRoundStartSec
        // Boolean.hashCode() gives 1231 for true and 1237 for false, so the guide flag alone
        // changes the hash.
        result = 31 * result + needShowGuide.hashCode()
        return result
    }

    override fun toString(): String {
        return "RocketRoundInfo(currRoundNum=$currRoundNum, totalRoundNum=$totalRoundNum, " +
                "nextRoundStartSec=$nextRoundStartSec, needShowGuide=$needShowGuide)"
    }

}
