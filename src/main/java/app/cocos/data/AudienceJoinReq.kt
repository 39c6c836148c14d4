package app.cocos.data

import com.google.gson.annotations.SerializedName

/**
 * 游戏观众加入请求
 */
data class AudienceJoinReq(
        @SerializedName("gameId")
        val gameId: String,
        @SerializedName("gameMeta")
        val gameMeta: String,

        @SerializedName("seqid")
        val seqId: Long = System.currentTimeMillis(),
)
