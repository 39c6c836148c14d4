package ui.operatebox

import android.view.View
import androidx.annotation.IdRes

/**
 * Items are compared by itemId and by the identity of their view factories, not by the views they
 * create.
 */
class OperateBoxItem<V1 : View, V2 : View?>(
        @IdRes val itemId: Int,
        val itemView: () -> V1,
        var extraView: (() -> V2)? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperateBoxItem<*, *>) return false

        if (itemId != other.itemId) return false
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
        var result = itemId
        result = 31 * result + itemView.hashCode()
        result = 31 * result + (extraView?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OperateBoxItem(itemId=$itemId, itemView=$itemView, extraView=$extraView)"
    }
}
