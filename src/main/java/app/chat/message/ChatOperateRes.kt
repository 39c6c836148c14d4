/*
 * Holds a room's chat-operation state as mapped from JSON by Gson, keyed by roomId, with
 * hand-written value equality, hashing and logging over all five fields.
 */
package app.chat.message

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

class ChatOperateRes {
    @SerializedName("textSwitchStatus")
    var textSwitchStatus = false

    @SerializedName("textSwitchValue")
    var textSwitchValue = 0

    @SerializedName("officialRoom")
    var officialRoom =false

    @SerializedName("textMuteStatus")
    var textMuteStatus = false

    @Must
    @SerializedName("roomId")
    var roomId: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChatOperateRes) return false

        if (roomId != other.roomId) return false
        if (textSwitchStatus != other.textSwitchStatus) return false
        if (textMuteStatus != other.textMuteStatus) return false
        if (textSwitchValue != other.textSwitchValue) return false
        if (officialRoom != other.officialRoom) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order that equals checks them, multiplying by 31 at each
        // step, so equal objects always hash alike.
        return ((((roomId.hashCode() * 31 + textSwitchStatus.hashCode()) * 31 + textMuteStatus.hashCode()) * 31) + textSwitchValue) *31+ officialRoom.hashCode()
    }

    override fun toString(): String {
        // Logs textSwitchStatus under the label roomOpen and textMuteStatus under userMute, so
        // search the logs by those labels.
        return "ChatOperateRes(roomId=$roomId, roomOpen=$textSwitchStatus, userMute=$textMuteStatus, textSwitchValue=$textSwitchValue, officialRoom=$officialRoom)"
    }
}
