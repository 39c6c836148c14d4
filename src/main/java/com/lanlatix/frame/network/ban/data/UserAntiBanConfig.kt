/*
 * A config layer tied to a list of user ids, which it is compared and hashed by alone.
 */
package com.lanlatix.frame.network.ban.data

import com.google.gson.annotations.SerializedName

class UserAntiBanConfig : AntiBanConfig() {

    /**
     * Because uids is lateinit, reading it before it is set throws, and that includes reads
     * through equals, hashCode or toString.
     */
    @SerializedName("uids")
    lateinit var uids: List<Long>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is UserAntiBanConfig && uids == other.uids
    }

    override fun hashCode(): Int {
        return uids.hashCode()
    }

    override fun toString(): String {
        return "UserAntiBanConfig(uids=$uids) ${super.toString()}"
    }
}
