package com.lanlatix.weparty.commonui.widget.choicelist

/**
 * isChecked and data are mutable yet part of equals and hashCode, so toggling either changes the
 * hash and strands an instance already stored in a hash-based set or map key.
 */
class ChoiceModel(val id: Int, val title: String, var isChecked: Boolean = false, var data: Any? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChoiceModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (isChecked != other.isChecked) return false
        return data == other.data
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChoiceModel(id=$id, title=$title, isChecked=$isChecked, data=$data)"
    }
}
