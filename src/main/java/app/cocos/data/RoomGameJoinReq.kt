package app.cocos.data

import com.google.gson.annotations.SerializedName

/**
 * 加入房间游戏请求
 */
data class RoomGameJoinReq(
    @SerializedName("gameType")
    val gameType: Int,
    @SerializedName("micSeat")
    val micSeat: Int,
    @SerializedName("roomId")
    val roomId: Long,

    @SerializedName("seqid")
    val seqId: Long = System.currentTimeMillis(),
)
