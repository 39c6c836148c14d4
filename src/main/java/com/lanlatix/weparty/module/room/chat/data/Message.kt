/*
 * A room chat message: its type, sender and room IDs, creation time, polymorphic content and
 * optional sender info. It also acts as a list item through its index and diff identity. The type
 * is read and written as its wire string via MessageTypeParser. Parcelling carries only the type,
 * so an unparcelled message has default IDs, a new timestamp and no content.
 */
package com.lanlatix.weparty.module.room.chat.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.message.MsgContent
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.SerializedName
import app.diff.DiffableItem
import live.message.recycler.Indexed

class Message(
    @SerializedName("type")
    var type: MessageType? = null // 消息类型
) : Indexed, DiffableItem, Parcelable {
    /**
     * Stays -1 until a caller assigns a position; index() returns this value for the list.
     */
    var index = -1L

    @SerializedName("sendUid")
    var sendUid: Long = 0 // 发送者用户ID，可选

    @SerializedName("roomId")
    var roomId: Long = 0 // 房间ID，可选

    /**
     * Defaults to the moment the object is built. The factories below keep this value, and Gson
     * can overwrite it when parsing.
     */
    @SerializedName("ts")
    var ts: Long = System.currentTimeMillis() // 消息创建时间

    @SerializedName("content")
    var content: MsgContent? = null // 消息内容，可选

    @SerializedName("textUserInfo")
    var textUserInfo: RoomUserInfo? = null // 发送者用户信息

    override fun index(): Long = index

    /**
     * Null content counts as invalid.
     */
    fun isContentValid(): Boolean = content?.hasContent() ?: false

    fun getMessageType(): MessageType = type ?: MessageType.UNKNOWN

    /**
     * Identity compares type, room, sender and timestamp only, not content or index. For example,
     * two TEXT messages from the same user in the same room and millisecond are treated as the
     * same item.
     */
    override fun areItemsTheSame(new: Any): Boolean {
        if (new is Message) {
            return type == new.type &&
                    roomId == new.roomId &&
                    sendUid == new.sendUid &&
                    ts == new.ts
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1 or 0 flag goes before the name so that MessageCreator knows whether a string
        // follows. The two methods must keep this order in step.
        dest.writeInt(if (type == null) 0 else 1)
        type?.let {
            dest.writeString((it).name)
        }
    }

    override fun toString(): String {
        return "Message(type=$type, sendUid=$sendUid, roomId=$roomId, ts=$ts, content=$content)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = MessageCreator()

        /**
         * Sets only content and sendUid; textUserInfo stays null and ts is the creation time.
         */
        fun fromSender(type: MessageType, content: MsgContent, sendUid: Long) =
            Message(type).apply {
                this.content = content
                this.sendUid = sendUid
            }

        /**
         * Sets only content and user info; sendUid and roomId stay 0.
         */
        fun fromTextUser(type: MessageType, content: MsgContent, textUserInfo: RoomUserInfo) =
            Message(type).apply {
                this.content = content
                this.textUserInfo = textUserInfo
            }

        fun fromContent(type: MessageType, content: MsgContent) =
            Message(type).apply {
                this.content = content
            }
    }

    class MessageCreator : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            val hasType = parcel.readInt() != 0
            // Looks the type up by constant name, e.g. "SEND_GIFT", not by wire string
            // "send_gift". A name that matches no constant makes valueOf throw.
            val type = if (hasType) MessageType.valueOf(parcel.readString()!!) else null
            return Message(type)
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
}
