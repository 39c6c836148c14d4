/*
 * Gson request body holding a board date and a RocketKingReqData. Equality and hashing cover all
 * three fields, including seqId.
 */
package app.rocket

import com.google.gson.annotations.SerializedName

class GetRocketKingReq(
    @SerializedName("boardDate")
    private val boardDate: String,
    @SerializedName("boardInfo")
    private val boardInfo: RocketKingReqData,
    @SerializedName("seqId")
    private val seqId: Long = System.currentTimeMillis()
) {

    override fun toString(): String {
        return "GetRocketKingReq(boardDate=$boardDate, boardInfo=$boardInfo, seqId=$seqId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetRocketKingReq) return false

        if (boardDate != other.boardDate) return false
        if (boardInfo != other.boardInfo) return false
        if (seqId != other.seqId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = boardDate.hashCode()
        result = 31 * result + boardInfo.hashCode()
        result = 31 * result + seqId.hashCode()
        return result
    }


}
