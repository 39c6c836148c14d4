/*
 * Adds one selected position to a multi-type list adapter, so callers can set the selection and
 * row binding can ask whether a given position is the selected one.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil

import com.lanlatix.weparty.commonui.recycleview.adapter.CacheLogger
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter

class SelectableListAdapter<T>(
    diffCallback: DiffUtil.ItemCallback<T> = CacheLogger(),
) : MultiTypeListAdapter<T>(diffCallback) {

    /**
     * The value -1 means nothing is selected, because adapter positions start at 0.
     */
    private var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun isSelected(position: Int): Boolean {
        return selectedPosition == position
    }
}
