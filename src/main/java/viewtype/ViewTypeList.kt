package viewtype

import androidx.collection.SparseArrayCompat

/** Values of a multi-type list keyed by their view type, in key order. */
class ViewTypeList<E> : SparseArrayCompat<E>() {
    /** The view type (key) at [index]. */
    fun getViewType(index: Int): Int = keyAt(index)
}
