/*
 * Wraps a party activity status as the MY_ACTIVITY chat payload. Equality and hashing rest only on
 * that status, while isSameContent also compares the type.
 */
package app.chat.message

import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

/**
 * 我的活动消息内容
 */
class MyActivityMsgContent(
    @SerializedName("activityStatusInfo") val activityStatusInfo: PartyActivityStatusInfo
) : MsgContent(MessageType.MY_ACTIVITY) {

    override fun isSameContent(other: MsgContent): Boolean {
        val content = other as? MyActivityMsgContent ?: return false
        return type == content.type &&
                activityStatusInfo == content.activityStatusInfo
    }

    override fun hasContent(): Boolean {
        // An activityId of zero counts as no activity, so a status holding default values reports
        // no content.
        return activityStatusInfo.activityId != 0L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyActivityMsgContent) return false
        // The type is fixed to MY_ACTIVITY for every instance, so comparing the status alone is
        // enough.
        if (activityStatusInfo != other.activityStatusInfo) return false
        return true
    }

    override fun hashCode(): Int {
        return activityStatusInfo.hashCode()
    }

    override fun toString(): String {
        return "MyActivityMsgContent(activityStatusInfo:$activityStatusInfo) ${super.toString()}"
    }
}
