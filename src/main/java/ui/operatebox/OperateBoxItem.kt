package ui.operatebox

import android.view.View
import androidx.annotation.IdRes

/**
 * Items are compared by id and by the identity of their view factories, not by the views they
 * create.
 */
class OperateBoxItem<V1 : View, V2 : View>(
        @IdRes val id: Int,
        val itemView: () -> V1,
        var extraView: (() -> V2)? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperateBoxItem<*, *>) return false

        if (id != other.id) return false
        // A new lambda is a new object, so two items with the same id but separately created
        // lambdas are not equal.
        if (itemView != other.itemView) return false
        if (extraView != other.extraView) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, so equal items always hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + itemView.hashCode()
        result = 31 * result + (extraView?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OperateBoxItem(id=$id, itemView=$itemView, extraView=$extraView)"
    }
}
