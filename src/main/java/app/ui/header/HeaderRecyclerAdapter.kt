/*
 * Wraps MultiItemAdapter so that one optional header view sits at adapter position 0, ahead of the
 * inherited items. Once addHeaderView sets the header, the count, view type and bind overrides
 * shift each inherited position by one. Position 0 reports view type 0, which creates a
 * HeaderViewHolder and is never bound. On a GridLayoutManager the header fills the full row.
 */
package app.ui.header

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lanlatix.weparty.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiItemAdapter

/**
 * 满足单独添加headerView
 */
class HeaderRecyclerAdapter (context: Context, lifecycleOwner: Fragment? = null)
    : MultiItemAdapter(context, lifecycleOwner) {

    companion object

    /**
     * Null means no header, and every override then passes positions straight to the superclass.
     */
    private var headerView: View? = null


    /**
     * Notifies an insert at 0 so the RecyclerView moves existing rows down one place.
     */
    fun addHeaderView(headerView: View) {
        this.headerView = headerView
        notifyItemInserted(0)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<out SpanSizeProvider, out ViewBinding> {
        // With a header set, view type 0 wraps the same header view each time instead of inflating
        // a new one.
        return if (viewType == 0 && headerView != null) {
            HeaderViewHolder(headerView!!)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
        if (headerView == null) {
            super.onBindViewHolder(holder, position)
            return
        }

        if (getItemViewType(position) == 0) {
            return
        } else {
            // Example: with a header, adapter position 3 binds inherited item 2.
            super.onBindViewHolder(holder, position - 1)
        }
    }

    override fun getItemCount(): Int {
        // Example: 5 inherited items plus a header give 6.
        return super.getItemCount() + if (headerView == null) 0 else 1
    }

    override fun getItemViewType(position: Int): Int {
        if (headerView == null) {
            return super.getItemViewType(position)
        }

        return if (position == 0) {
            0
        } else {
            super.getItemViewType(position - 1)
        }
    }

    /**
     * The lookup is swapped only here, so a GridLayoutManager set after the adapter is attached
     * keeps its own lookup.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Captured before replacement, so the new lookup delegates to the previous one rather
            // than to itself.
            val spanSizeLookup = layoutManager.spanSizeLookup
            // the header spans the full row, other items keep the previous lookup
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (getItemViewType(position) == 0) layoutManager.spanCount else spanSizeLookup.getSpanSize(
                        position
                    )
                }
            }
        }
    }

    /**
     * Partial-update bind, shifted exactly like the full bind above.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int, payloads: MutableList<Any>) {
        if (headerView == null) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        if (getItemViewType(position) == 0) {
            return
        } else {
            super.onBindViewHolder(holder, position - 1, payloads)
        }
    }

    /**
     * The header view becomes the root of an inline ViewBinding. onBindData does nothing because
     * the header never binds data.
     */
    class HeaderViewHolder(headerView: View) : BaseViewHolder<SpanSizeProvider, ViewBinding>(ViewBinding { headerView }) {

        override fun onBindData(data: SpanSizeProvider, position: Int) {
            // do nothing
        }
    }
}
