/*
 * Holds real-name authentication settings that Gson fills from JSON keys. Outside code can read
 * uniqueAuthSwitch and firstAuth but cannot set them, and the two private flags show up only
 * through equals, hashCode and toString.
 */
package com.lanlatix.weparty.module.certification

import com.google.gson.annotations.SerializedName

class RealAuthConfig {
    @SerializedName("uniqueAuthSwitch")
    var uniqueAuthSwitch: Boolean = false
        private set

    /**
     * The JSON key is isFirstAuth while the property is firstAuth, so renaming the property does
     * not break deserialization.
     */
    @SerializedName("isFirstAuth")
    var firstAuth: Boolean = false
        private set

    @SerializedName("joinAnchorRealAuth")
    private var joinAnchorRealAuth: Boolean = false

    @SerializedName("withdrawRealAuth")
    private var withdrawRealAuth: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealAuthConfig) return false

        if (uniqueAuthSwitch != other.uniqueAuthSwitch) return false
        if (firstAuth != other.firstAuth) return false
        if (joinAnchorRealAuth != other.joinAnchorRealAuth) return false
        if (withdrawRealAuth != other.withdrawRealAuth) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines all four flags with the usual 31 multiplier, matching exactly the fields that
        // equals compares.
        var result = uniqueAuthSwitch.hashCode()
        result = 31 * result + firstAuth.hashCode()
        result = 31 * result + joinAnchorRealAuth.hashCode()
        result = 31 * result + withdrawRealAuth.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetRealAuthConfigRes(uniqueAuthSwitch=$uniqueAuthSwitch, isFirstAuth=$firstAuth, joinAnchorRealAuth=$joinAnchorRealAuth, withdrawRealAuth=$withdrawRealAuth)"
    }
}
