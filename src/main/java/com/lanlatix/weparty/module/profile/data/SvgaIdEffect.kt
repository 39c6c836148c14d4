/*
 * Plain value pair of a url and an integer width, compared and hashed by both fields.
 */
package com.lanlatix.weparty.module.profile.data

class SvgaIdEffect(
    val url: String,
    val width: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SvgaIdEffect) return false

        if (url != other.url) return false
        if (width != other.width) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // An Int is its own hash, so width is added directly.
        result = 31 * result + width
        return result
    }

    override fun toString(): String {
        return "IdTag(url=$url, width=$width)"
    }
}
