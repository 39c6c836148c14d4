/*
 * Gson response holding one url, with equality, hashing and the text form all based on that url.
 */
package app.invite

import com.google.gson.annotations.SerializedName

class InviteShortUrlRes {
    /**
     * Reading it before deserialization fills it throws, and this includes calls to equals,
     * hashCode and toString.
     */
    @SerializedName("url")
    lateinit var url: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InviteShortUrlRes) return false
        return url == other.url
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "InviteShortUrlRes(url=$url)"
    }
}
