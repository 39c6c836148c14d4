/*
 * Describes a home dynamic decoration as a sub-resource url, a main url and a scale ratio, all
 * optional, under the HOME_DYNAMIC decor type. equals, hashCode and areContentsTheSame all cover
 * the same three fields in the same order, so a change to any one of them is seen as a change of
 * the whole decor.
 */
package com.lanlatix.weparty.module.profile.decorate.data

class HomeDynamicDecor(val subResourceUrl: String?, val url: String?, val scaleRatio: Float?)
    : BaseDecor(type = DecorType.HOME_DYNAMIC) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeDynamicDecor) return false
        if (subResourceUrl != other.subResourceUrl) return false
        if (url != other.url) return false
        if (scaleRatio != other.scaleRatio) return false
        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0 to the hash, so all-null instances hash to 0 and still compare
        // equal.
        var result = subResourceUrl?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (scaleRatio?.hashCode() ?: 0)
        return result
    }

    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        // Returns false for a decor of another subclass; otherwise all three fields must match,
        // with null matching only null.
        newItem as? HomeDynamicDecor ?: return false
        return subResourceUrl == newItem.subResourceUrl
                && url == newItem.url
                && scaleRatio == newItem.scaleRatio
    }

    override fun toString(): String {
        return "HomeDynamicDecor(subResourceUrl=$subResourceUrl, url=$url, scaleRatio=$scaleRatio)"
    }
}
