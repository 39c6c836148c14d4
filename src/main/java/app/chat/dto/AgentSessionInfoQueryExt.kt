/*
 * Carries two optional integer filters for an agent session query, each written under its
 * SerializedName key; equality and hashing use both.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

class AgentSessionInfoQueryExt(
    @SerializedName("highPaymentUseType")
    private val highPaymentUseType: Int? = null,
    @SerializedName("onlyAssignedToMe")
    private val onlyAssignedToMe: Int? = null,
) {

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true
        if (other !is AgentSessionInfoQueryExt) return false

        if (highPaymentUseType != other.highPaymentUseType) return false
        if (onlyAssignedToMe != other.onlyAssignedToMe) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so highPaymentUseType 2 and onlyAssignedToMe 1 give 31 * 2 + 1
        // = 63, and two nulls give 0.
        var result = highPaymentUseType ?: 0
        result = 31 * result + (onlyAssignedToMe ?: 0)

        return result
    }

    override fun toString(): String =
        "AgentSessionInfoQueryExt(highPaymentUserType=$highPaymentUseType, onlyAssignedToMe=$onlyAssignedToMe)"
}
