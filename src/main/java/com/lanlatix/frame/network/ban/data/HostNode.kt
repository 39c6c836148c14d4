/*
 * One host entry with a weight, which defaults to 1, and an optional user bucket; equals and
 * hashCode compare all three fields.
 */
package com.lanlatix.frame.network.ban.data

import com.google.gson.annotations.SerializedName

class HostNode(
    @SerializedName("host")
    val host: String = "",
    @SerializedName("weight")
    val weight: Int = 1,
    @SerializedName("user_bucket")
    val userBucket: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HostNode) return false
        if (host != other.host) return false
        if (weight != other.weight) return false
        return userBucket == other.userBucket
    }

    override fun hashCode(): Int {
        var result = host.hashCode()
        result = result * 31 + weight
        // A null userBucket hashes like 0, so null and 0 share a hash while equals still tells
        // them apart. Example: host "a" with weight 2 and no bucket gives
        // ("a".hashCode()*31+2)*31.
        result = result * 31 + (userBucket ?: 0)
        return result
    }

    override fun toString(): String {
        return "HostNode(host=$host, weight=$weight, userBucket=$userBucket)"
    }

    companion object
}
