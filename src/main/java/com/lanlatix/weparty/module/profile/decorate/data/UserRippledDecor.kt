/*
 * Describes a mic voiceprint decoration as an optional url and an optional scale ratio, tagged
 * with the MIC_VOICEPRINT decor type. equals, hashCode and areContentsTheSame all compare the same
 * two values.
 */
package com.lanlatix.weparty.module.profile.decorate.data

class UserRippledDecor(val url: String?, val scaleRatio: Float?) : BaseDecor(type = DecorType.MIC_VOICEPRINT) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserRippledDecor) return false

        if (url != other.url) return false
        if (scaleRatio != other.scaleRatio) return false

        return true
    }

    override fun hashCode(): Int {
        // A null url or ratio adds 0 to the hash instead of throwing.
        var result = url.hashCode()
        result = 31 * result + scaleRatio.hashCode()
        return result
    }

    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        // Returns false for any other decor subclass; otherwise null matches only null and each
        // value must be equal.
        newItem as? UserRippledDecor ?: return false
        return url == newItem.url && scaleRatio == newItem.scaleRatio
    }

    override fun toString(): String {
        return "UserRippledDecor(url=$url, scaleRatio=$scaleRatio)"
    }
}
