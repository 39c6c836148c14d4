/*
 * Describes the notice shown when a user enters. It carries the user's level, nickname, avatar
 * URL, uid and VIP level, optional member and room tag data, and three flags. Gson maps each
 * property from the JSON key named in its SerializedName. isSameContent, equals and hashCode each
 * list their own set of these fields, so adding or removing a field means updating all three.
 */
package app.chat.message

import com.lanlatix.weparty.module.profile.data.RoomMemberTag
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class EnterNotificationMsgContent(@SerializedName("userLevel") val userLevel: Long,
                                  @SerializedName("userNick") val userNick: String,
                                  @SerializedName("userImgUrl") val userImgUrl: String,
                                  @SerializedName("uid") val uid: Long,
                                  @SerializedName("userVipLevel") val userVipLevel: Long = 0,
                                  @GsonNullable @SerializedName("member") val member: UserInfo? = null,
                                  //是否新人，没有时为 false
                                  @SerializedName("showNewTag") val showNewTag: Boolean = false,
                                  //是否高潜，没有时为 false
                                  @SerializedName("highPotential") val highPotential: Boolean = false,
                                  //运营货币商主播
                                  @SerializedName("currencySeller") val currencySeller: Boolean = false,
                                  @GsonNullable @SerializedName("roomMemberTag") val roomMemberTag: RoomMemberTag? = null
) : MsgContent(MessageType.ENTER_NOTIFICATION) {
    override fun isSameContent(other: MsgContent): Boolean {
        return (other as? EnterNotificationMsgContent)?.let {
            // roomMemberTag is not compared here, so two notices that differ only in that tag
            // still count as the same content.
            type == other.type && userLevel == other.userLevel && userNick == other.userNick && userImgUrl == other.userImgUrl &&
                    uid == other.uid && userVipLevel == other.userVipLevel && member == other.member &&
                    showNewTag == other.showNewTag && highPotential == other.highPotential && userNick == other.userNick && currencySeller == other.currencySeller
        } ?: false
    }

    /**
     * An empty userNick means the message has no content, whatever the other fields hold.
     */
    override fun hasContent() = userNick.isNotEmpty()

    override fun toString(): String {
        // Only the nickname is printed, so uid and URLs do not appear in this string.
        return "EnterNotificationMsgContent(name='$userNick') " + super.toString()
    }

    /**
     * Unlike isSameContent, equality includes roomMemberTag and leaves out type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnterNotificationMsgContent) return false

        if (userLevel != other.userLevel) return false
        if (userNick != other.userNick) return false
        if (userImgUrl != other.userImgUrl) return false
        if (uid != other.uid) return false
        if (userVipLevel != other.userVipLevel) return false
        if (member != other.member) return false
        if (showNewTag != other.showNewTag) return false
        if (highPotential != other.highPotential) return false
        if (currencySeller != other.currencySeller) return false
        if (roomMemberTag != other.roomMemberTag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userLevel.hashCode()
        result = 31 * result + userNick.hashCode()
        result = 31 * result + userImgUrl.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + userVipLevel.hashCode()
        // The two nullable fields add 0 when null, which keeps hashing consistent with equals,
        // since equals treats two nulls as equal.
        result = 31 * result + (member?.hashCode() ?: 0)
        result = 31 * result + showNewTag.hashCode()
        result = 31 * result + highPotential.hashCode()
        result = 31 * result + currencySeller.hashCode()
        result = 31 * result + (roomMemberTag?.hashCode() ?: 0)
        return result
    }
}
