/*
 * Gson model of a red packet grab in a room, holding a sequence id, the room id and the new grab
 * record. It also holds nullable grabber and sender user infos, and the grabber info is read from
 * the graberUserInfo key.
 */
package app.game.entrance

import com.lanlatix.weparty.module.gift.data.PackageGrabRecord
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class RedPacketGrabNotify(
    @SerializedName("seqId")
    var seqId: Long,
    @SerializedName("roomId")
    var roomId: Long,
    @SerializedName("newRecord")
    var newRecord: PackageGrabRecord,
    @SerializedName("graberUserInfo")
    @GsonNullable
    var grabberUserInfo: RoomUserInfo?,
    @SerializedName("packetSenderUserInfo")
    @GsonNullable
    var senderUserInfo: RoomUserInfo?
)
