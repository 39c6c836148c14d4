package com.lanlatix.weparty.commonui.widget.choicelist

/**
 * isChecked is mutable and feeds equals and hashCode, so flipping it makes an instance unfindable in
 * a hash-based set or as a map key.
 */
class ImageChoiceModel(val id: Int, val url: String, var isChecked: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageChoiceModel) return false

        if (id != other.id) return false
        if (url != other.url) return false
        return isChecked == other.isChecked
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + url.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageChoiceModel(id=$id, url=$url, isChecked=$isChecked)"
    }
}
