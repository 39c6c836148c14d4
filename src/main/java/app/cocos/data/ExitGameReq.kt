/*
 * Gson request body in which only roomId must be supplied.
 */
package app.cocos.data

import com.google.gson.annotations.SerializedName

/**
 * gameId, teamCode and gameType default to null, and seqid defaults to epoch milliseconds taken at
 * construction.
 */
data class ExitGameReq(
    @SerializedName("roomId") private val roomId: Long,
    @SerializedName("gameId") private val gameId: String? = null,
    @SerializedName("teamCode") private val teamCode: String? = null,
    @SerializedName("gameType") private val gameType: Int? = null,
    @SerializedName("seqid") private val seqId: Long = System.currentTimeMillis()
)
