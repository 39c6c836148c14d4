/*
 * Holds a user ripple setting read by Gson: an optional url and an optional scale ratio. Equality
 * and hashing compare both values.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import com.google.gson.annotations.SerializedName

class UserRippleConfig {

    /**
     * Both fields start as null and stay null when the JSON leaves them out.
     */
    @SerializedName("url")
    var url: String? = null

    @SerializedName("scaleRatio")
    var scaleRatio: Float? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserRippleConfig) return false

        if (url != other.url) return false
        if (scaleRatio != other.scaleRatio) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode returns 0 for a null url or ratio, so a fully unset config
        // hashes to 0.
        var result = url.hashCode()
        result = 31 * result + scaleRatio.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserRippleConfig(url=$url, scaleRatio=$scaleRatio)"
    }
}
