/*
 * Top-level config whose inherited fields act as the global layer, with per-country configs keyed
 * by string and a list of per-user configs alongside them.
 */
package com.lanlatix.frame.network.ban.data

import com.google.gson.annotations.SerializedName

class NetAntiBanConfig(
    @SerializedName("country")
    val country: Map<String, AntiBanConfig> = emptyMap(),
    @SerializedName("user")
    val user: List<UserAntiBanConfig> = emptyList(),
) : AntiBanConfig() {
    /**
     * Only country and user are compared, so the inherited dns, hosts and other base fields do not
     * affect equals or hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetAntiBanConfig) return false
        if (country != other.country) return false
        return user == other.user
    }

    override fun hashCode(): Int {
        return country.hashCode() * 31 + user.hashCode()
    }

    override fun toString(): String {
        return "NetAntiBanConfig(country=$country, user=$user) ${super.toString()}"
    }
}
