package com.lanlatix.weparty.commonui.widget.choicelist

/**
 * isCheck is mutable and feeds equals and hashCode, so flipping it makes an instance unfindable in
 * a hash-based set or as a map key.
 */
class ImageChoiceModel(val id: Int, val url: String, var isCheck: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageChoiceModel) return false

        if (id != other.id) return false
        if (url != other.url) return false
        return isCheck == other.isCheck
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + url.hashCode()
        result = 31 * result + isCheck.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageChoiceModel(id=$id, url=$url, isCheck=$isCheck)"
    }
}
