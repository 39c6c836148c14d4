/*
 * Holds a special mic animation entry read by Gson: a url and a numeric resource id. Equality and
 * hashing compare both values.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import com.google.gson.annotations.SerializedName

class SpecialMicAnimConfig {

    /**
     * The url is non-null and starts with a default value, so the comparisons and the hash below
     * do not need any null handling.
     */
    @SerializedName("url")
    var url: String = ""

    @SerializedName("resourceId")
    var resourceId: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpecialMicAnimConfig) return false

        if (resourceId != other.resourceId) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from resourceId and then mixes in the url's hash with the usual factor
        // of 31.
        var result = resourceId
        result = 31 * result + url.hashCode()
        return result
    }


    override fun toString(): String {
        return "SpecialMicAnimConfig(resourceId=$resourceId, url=$url)"
    }
}
