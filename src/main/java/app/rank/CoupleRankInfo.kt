/*
 * Gson-mapped couple ranking entry keyed by an intimacy id, with a score, a rank and an optional
 * couples list. toCoupleRankItem turns it into a display item, and equals and hashCode compare all
 * four fields.
 */
package app.rank

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class CoupleRankInfo {

    @SerializedName("intimacyId")
    private lateinit var intimacyId: String

    @SerializedName("rankScore")
    private var rankScore: Long = 0L

    @SerializedName("rank")
    private var rank: Int = 0

    @SerializedName("couples")
    @GsonNullable
    private var couples: MutableList<UserIntimacyInfo>? = null

    /**
     * Passes rank, score and the couples list, which may be null, to the item; the intimacy id is
     * left out.
     */
    fun toCoupleRankItem(): CoupleRankItemData {
        return CoupleRankItemData(rank, rankScore, couples)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoupleRankInfo) return false

        if (couples != other.couples) return false
        if (intimacyId != other.intimacyId) return false
        if (rank != other.rank) return false
        return rankScore == other.rankScore
    }

    /**
     * intimacyId is lateinit, so hashing, equality or toString before Gson fills it throws.
     */
    override fun hashCode(): Int {
        var result = couples?.hashCode() ?: 0
        result = 31 * result + intimacyId.hashCode()
        result = 31 * result + rank
        result = 31 * result + rankScore.hashCode()
        return result
    }

    override fun toString(): String {
        return "CoupleRankInfo(couples=$couples, intimacyId=$intimacyId, rank=$rank, rankScore=$rankScore)"
    }
}
