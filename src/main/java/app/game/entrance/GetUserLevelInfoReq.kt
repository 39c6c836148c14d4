/*
 * Gson request body holding a list of uids, with a seqid that defaults to the current epoch
 * milliseconds.
 */
package app.game.entrance

import com.google.gson.annotations.SerializedName

data class GetUserLevelInfoReq (
    @SerializedName("seqid")
    val seqid: Long = System.currentTimeMillis(),
    @SerializedName("uids")
    val uids: List<Long>
)
