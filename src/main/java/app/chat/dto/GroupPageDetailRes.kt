/*
 * Models a group page detail response: three integer button statuses, the other members' ids and
 * an optional agent extension, each assignable only inside the class or by a reflective mapper.
 * Two derived flags read the extension, and equals, hashCode and toString cover the same five
 * fields.
 */
package app.chat.dto

import com.lanlatix.weparty.module.message.data.GroupTargetIdentity
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class GroupPageDetailRes {

    @SerializedName("voiceMessageButtonStatus")
    var voiceMessageButtonStatus: Int = 0
        private set

    @SerializedName("imageMessageButtonStatus")
    var imageMessageButtonStatus: Int = 0
        private set

    @SerializedName("giftButtonStatus")
    var giftButtonStatus: Int = 0
        private set

    @SerializedName("otherMemberIds")
    var otherMemberIds: List<Long> = emptyList()
        private set

    @SerializedName("agentGroupPageDetailExt")
    @GsonNullable
    var agentGroupPageDetailExt: AgentGroupPageDetailExt? = null
        private set

    /**
     * True when the extension's targetIdentity matches the value of either CUSTOMER_SERVICE or
     * VIP_CUSTOMER_SERVICE; it is computed on each read, so it tracks whatever extension is
     * currently set.
     */
    val isCustomerServiceAgent: Boolean
        get() = agentGroupPageDetailExt?.targetIdentity == GroupTargetIdentity.CUSTOMER_SERVICE.value ||
                agentGroupPageDetailExt?.targetIdentity == GroupTargetIdentity.VIP_CUSTOMER_SERVICE.value

    /**
     * False when the extension is null or its onlineStatus is anything other than 1.
     */
    val isAgentDetailTypeOne: Boolean
        get() = agentGroupPageDetailExt?.onlineStatus == 1

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true
        if (other !is GroupPageDetailRes) return false

        if (voiceMessageButtonStatus != other.voiceMessageButtonStatus) return false
        if (imageMessageButtonStatus != other.imageMessageButtonStatus) return false
        if (giftButtonStatus != other.giftButtonStatus) return false
        if (otherMemberIds != other.otherMemberIds) return false
        if (agentGroupPageDetailExt != other.agentGroupPageDetailExt) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in a fixed order with the factor 31; for statuses 1, 0, 1 the running
        // value goes 1, then 31, then 962 before the member list is added.
        var result = voiceMessageButtonStatus
        result = 31 * result + imageMessageButtonStatus
        result = 31 * result + giftButtonStatus
        result = 31 * result + otherMemberIds.hashCode()
        result = 31 * result + (agentGroupPageDetailExt?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String =
            "GroupPageDetailRes(voiceMessageButtonStatus=$voiceMessageButtonStatus, imageMessageButtonStatus=$imageMessageButtonStatus, giftButtonStatus=$giftButtonStatus, otherMemberIds=$otherMemberIds, agentGroupPageDetailExt=$agentGroupPageDetailExt)"
}
