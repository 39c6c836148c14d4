/*
 * Holds two optional agent records from a JSON response, one per SerializedName key. equals,
 * hashCode and toString all read the same two fields, so equal instances always hash alike.
 */
package app.chat.dto

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class AgentInfoRes {

    @SerializedName("supportAgentInfo")
    @GsonNullable
    var supportAgentInfo: AgentInfo? = null
        /**
         * Callers can read this but not assign it; only the class itself or a reflective mapper
         * such as Gson can set it.
         */
        private set

    @SerializedName("vipSupportAgentInfo")
    @GsonNullable
    var vipSupportAgentInfo: AgentInfo? = null
        private set

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true
        if (other !is AgentInfoRes) return false

        if (supportAgentInfo != other.supportAgentInfo) return false
        if (vipSupportAgentInfo != other.vipSupportAgentInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = supportAgentInfo?.hashCode() ?: 0
        result = 31 * result + (vipSupportAgentInfo?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String =
        "AgentInfoRes(supportAgentInfo=$supportAgentInfo, vipSupportAgentInfo=$vipSupportAgentInfo)"
}
