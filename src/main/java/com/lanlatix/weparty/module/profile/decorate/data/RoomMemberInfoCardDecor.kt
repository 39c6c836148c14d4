/*
 * Describes a room member information card decoration, made of a sub-resource url, a main url, a
 * scale ratio and a dark flag, under the INFORMATION_CARD decor type. equals, hashCode and
 * areContentsTheSame all cover the same four fields, so flipping only isDark still counts as a
 * change.
 */
package com.lanlatix.weparty.module.profile.decorate.data

class RoomMemberInfoCardDecor(val subResourceUrl: String?, val url: String?, val scaleRatio: Float?, val isDark: Boolean) : BaseDecor(type = DecorType.INFORMATION_CARD) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomMemberInfoCardDecor) return false

        if (subResourceUrl != other.subResourceUrl) return false
        if (url != other.url) return false
        if (scaleRatio != other.scaleRatio) return false
        if (isDark != other.isDark) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null url or ratio adds 0 to the hash, and isDark always adds either 1231 or 1237 at
        // the last step.
        var result = subResourceUrl?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (scaleRatio?.hashCode() ?: 0)
        result = 31 * result + isDark.hashCode()
        return result
    }

    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        // A decor of any other subclass fails the cast and is treated as different; otherwise all
        // four fields must be equal.
        newItem as? RoomMemberInfoCardDecor ?: return false
        return subResourceUrl == newItem.subResourceUrl
                && url == newItem.url
                && scaleRatio == newItem.scaleRatio
                && isDark == newItem.isDark;
    }

    override fun toString(): String {
        return "RoomMemberInfoCardDecor(subResourceUrl=$subResourceUrl, url=$url, scaleRatio=$scaleRatio, isDark=$isDark)"
    }
}
