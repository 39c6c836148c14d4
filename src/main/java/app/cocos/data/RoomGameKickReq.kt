package app.cocos.data

import com.google.gson.annotations.SerializedName

/**
 * 游戏内踢掉麦上用户请求
 */
data class RoomGameKickReq(
    @SerializedName("gameType")
    val gameType: Int,
    @SerializedName("micSeat")
    val micSeat: Int,
    @SerializedName("micUid")
    val micUid: Long,
    @SerializedName("roomId")
    val roomId: Long,

    @SerializedName("seqid")
    val seqId: Long = System.currentTimeMillis(),
)
