package app.cocos.data

import com.google.gson.annotations.SerializedName

/**
 *@描述 邀请房间麦位上的人
 */
data class RoomGameInviteReq (
    /**
     * 游戏类型
     */
    @SerializedName("gameType") private val gameType: Int,

    /**
     * 麦位位置
     */
    @SerializedName("micSeat") private val micSeat: Int,

    /**
     * 被邀请的用户列表
     */
    @SerializedName("playerIds") private val playerIds:MutableList<Long>,

    /**
     * 邀请的房间ID
     */
    @SerializedName("roomId") private val roomId: Long,

    /**
     * 邀请场景
     */
    @SerializedName("inviteScene") private val inviteScene:Int,

    /**
     * 邀请的唯一ID
     */
    @SerializedName("seqid") private val seqId: Long = System.currentTimeMillis()
)
