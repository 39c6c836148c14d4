/*
 * Holds a room's queue of RedPacketInfo entries with a seqId; roomId is read from the JSON key
 * roomID.
 */
package app.broadcast

import com.lanlatix.weparty.module.room.data.RedPacketInfo
import com.google.gson.annotations.SerializedName

data class RoomRedPacketQueueNotify(
    @SerializedName("seqId") val seqId: Long,
    @SerializedName("roomID") val roomId: Long,
    @SerializedName("redPackets") val redPackets: List<RedPacketInfo>
)
