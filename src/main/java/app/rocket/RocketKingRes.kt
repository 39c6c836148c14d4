/*
 * Gson-filled board response holding a sequence id, a RocketKingReqData, the ranked list of
 * RocketKingUserInfo and the caller's own entry. Outside code can read only the list and the own
 * entry, because their setters are private and the other two fields are private.
 */
package app.rocket

import com.google.gson.annotations.SerializedName

class RocketKingRes {

    @SerializedName("seqId")
    private var seqId: Long = 0L

    /**
     * Because boardInfo is lateinit, reading it throws if Gson left it unset because the JSON had
     * no "boardInfo" key. This includes reads made through equals, hashCode or toString.
     */
    @SerializedName("boardInfo")
    private lateinit var boardInfo: RocketKingReqData

    @SerializedName("boardRankInfos")
    lateinit var boardRankInfos: List<RocketKingUserInfo>
        private set

    @SerializedName("userRankInfo")
    lateinit var userRankInfo: RocketKingUserInfo
        private set

    override fun toString(): String {
        return "RocketKingRes(seqId=$seqId, boardInfo=$boardInfo, boardRankInfos=$boardRankInfos," +
                " userRankInfo=$userRankInfo)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RocketKingRes) return false

        if (seqId != other.seqId) return false
        if (boardInfo != other.boardInfo) return false
        if (boardRankInfos != other.boardRankInfos) return false
        if (userRankInfo != other.userRankInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + boardInfo.hashCode()
        result = 31 * result + boardRankInfos.hashCode()
        result = 31 * result + userRankInfo.hashCode()
        return result
    }


}
