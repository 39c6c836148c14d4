/*
 * Gson body of gameId, gameMeta and a seqid.
 */
package app.cocos.data

import com.google.gson.annotations.SerializedName

/**
 * seqid defaults to epoch milliseconds taken at construction.
 */
data class AudienceExitReq(
    @SerializedName("gameId") private val gameId:String,
    @SerializedName("gameMeta") private val gameMeta:String,
    @SerializedName("seqid") private val seqId: Long = System.currentTimeMillis()
)
