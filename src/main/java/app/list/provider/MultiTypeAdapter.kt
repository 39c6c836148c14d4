/*
 * Shows a list of items in a RecyclerView with optional header views, footer views and one empty
 * placeholder, and hands creation and binding of data rows to providers chosen by view type.
 * Adapter positions run as headers first, then either the data rows or a single empty slot, then
 * footers. isHeaderPosition, isFooterPosition and isEmpty decide which region a position is in,
 * and every callback checks them in that order. Header and footer holders reuse the View objects
 * stored in headerViews and footerViews as their item views. Row taps go to OnItemListener with
 * indices relative to items.
 */
package app.list.provider

import viewtype.ViewTypeList
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 自定义 Adapter，支持多类型与加载更多
 *
 *
 * @param itemEventListener 条目事件回调
 * @param providerManager 多类型模板注册表
 */
open class MultiTypeAdapter<T>(
    var itemEventListener: ItemEventListener<T>? = null,
    var providerManager: ItemProviderRegistry<T> = ItemProviderRegistry(),
) : RecyclerView.Adapter<BaseViewHolder>() {
    val TAG: String = MultiTypeAdapter::class.java.simpleName

    // Data
    val items = mutableListOf<T>() //数据源

    // Custom Empty View
    // View Types
    val emptyViewType = -200           //EmptyView Type
    /**
     * Used only when emptyView is null; a value of zero together with a null emptyView turns the
     * empty slot off.
     */
    @LayoutRes
    var emptyLayoutRes: Int = 0        //EmptyView Layout Res
    private var emptyView: View? = null//EmptyView

    val headerViews = ViewTypeList<View>()   //HeaderView
    val footerViews = ViewTypeList<View>()   //FooterView

    private var onItemListener: OnItemListener? = null

    companion object {

    }

    /**
     * 获取数据列表
     * @return MutableList<T>
     */
    fun getItemList(): MutableList<T> {
        return items
    }

    /**
     * 设置数据源
     * @param items List<T>?
     */
    open fun setItems(items: List<T>?) {
        // A null list leaves the current items untouched, while an empty list clears them; nothing
        // is notified here, so callers must refresh the adapter themselves.
        if (items == null) return
        this.items.clear()
        this.items += items
    }

    /**
     * 获取HeaderView 数量
     * @return Int
     */
    fun getHeaderCount(): Int {
        return headerViews.size()
    }

    /**
     * 获取FooterView 数量
     * @return Int
     */
    fun getFooterCount(): Int {
        return footerViews.size()
    }

    fun addHeader(view: View?) {
        if (view == null) return
        // A View can have only one parent, so it is detached first before it can become a
        // RecyclerView row.
        removeFromParent(view)
        // The key is this header's view type: the first header gets -300, the second -299, and so
        // on, apart from footer keys (from -400) and emptyViewType.
        headerViews.put(headerViews.size() - 300, view)
    }

    fun addFooter(view: View?) {
        if (view == null) return
        removeFromParent(view)
        // Footer keys follow the same scheme from -400: the first footer is -400, the second -399.
        footerViews.put(footerViews.size() - 400, view)
    }

    /**
     * 设置自定义空数据视图 如果 getDataCount == 0；优先展示 emptyView
     * @param emptyView View?
     */
    fun setEmptyView(emptyView: View?) {
        if (emptyView == null) return
        removeFromParent(emptyView)
        this.emptyView = emptyView
    }

    fun removeFromParent(view: View) {
        val parent = view.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(view)
        }
    }

    /**
     * 是否为Header 位置
     * @param position Int
     * @return Boolean
     */
    fun isHeaderPosition(position: Int): Boolean {
        return position < getHeaderCount()
    }

    fun isFooterPosition(position: Int): Boolean {
        // While the empty slot is shown it takes one position, so footers start after headers plus
        // one. Example: 2 headers, no items, an empty view and 1 footer give position 3 >= 2 + 1,
        // a footer.
        val dataCount = if (isEmpty()) 1 else getDataCount()
        return position >= (getHeaderCount() + dataCount)
    }

    fun isEmpty(): Boolean {
        // Both conditions must hold; with no empty view configured, an empty items list yields
        // only header and footer rows.
        return (emptyView != null || emptyLayoutRes != 0) && getDataCount() == 0
    }

    fun setOnItemListener(itemListener: OnItemListener?) {
        this.onItemListener = itemListener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Only GridLayoutManager is affected: headers, footers and the empty slot fill the whole
        // row, while data rows use the lookup that was in place before, or 1 if there was none.
        SpanSizeHelper.attachSpanSizeLookup(this,
            recyclerView,
            object : SpanSizeHelper.SpanSizeCallback {
                override fun getSpanSize(
                    layoutManager: GridLayoutManager,
                    spanSizeLookup: GridLayoutManager.SpanSizeLookup?,
                    position: Int
                ): Int {
                    val viewType = getItemViewType(position)
                    when {
                        headerViews.get(viewType) != null -> return layoutManager.spanCount  // HeaderView 占满一行
                        footerViews.get(viewType) != null -> return layoutManager.spanCount // FooterView 占满一行
                        isEmpty() -> return layoutManager.spanCount   // EmptyView 占满一行
                    }
                    return spanSizeLookup?.getSpanSize(position) ?: 1
                }
            })
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        val itemPosition: Int = holder.layoutPosition
        // Under StaggeredGridLayoutManager the full-width rule is applied to each holder here,
        // because no span lookup exists there; data rows get the provider's attach hook instead.
        if (isHeaderPosition(itemPosition) || isFooterPosition(itemPosition)) {
            SpanSizeHelper.setFullSpan(holder)
        } else if (isEmpty()) {
            SpanSizeHelper.setFullSpan(holder)
        } else {
            providerManager.getProvider(holder.itemViewType)
                .onViewAttachedToWindow(holder)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Recycling also calls the provider's detach hook, so the provider receives it for both
        // recycle and detach.
        providerManager.getProvider(holder.itemViewType)
            .onViewDetachedFromWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        providerManager.getProvider(holder.itemViewType)
            .onViewDetachedFromWindow(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Header and footer view types map back to the stored View itself, so that view becomes
        // the holder's item view directly.
        headerViews.get(viewType)?.let {
            return BaseViewHolder.createFromView(parent.context, it)
        }
        footerViews.get(viewType)?.let {
            return BaseViewHolder.createFromView(parent.context, it)
        }
        if (viewType == emptyViewType) {
            if (emptyView != null) {
                return BaseViewHolder.createFromView(parent.context, emptyView!!)
            } else {
                // Inflated with the RecyclerView as parent so its layout params fit, but not
                // attached to it.
                return BaseViewHolder.createFromLayout(parent.context, parent, emptyLayoutRes)
            }
        } else {
            val itemBinder = providerManager.getProvider(viewType)
            return itemBinder.createViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        // Header, footer and empty slots have no item to bind, so only data rows pass these three
        // checks.
        if (this.isHeaderPosition(position)) return

        if (this.isFooterPosition(position)) return

        if (isEmpty()) return

        // Example: with 2 headers, position 5 binds items[3].
        val dataIndex: Int = position - getHeaderCount()

        val provider = providerManager.getProvider(holder.itemViewType)
        provider.bindViewHolder(holder, items[dataIndex], dataIndex, items, itemEventListener)

        // OnClickListener
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not captured at bind time, so a row
            // that moved reports its current index; NO_POSITION drops the click.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemListener?.onItemClick(it, holder, pos - getHeaderCount())
        }

        // OnLongClickListener
        holder.itemView.setOnLongClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnLongClickListener false
            // Returns the listener's answer, or false when no listener is set, leaving the long
            // press unconsumed.
            onItemListener?.onItemLongClick(it, holder, pos - getHeaderCount()) ?: return@setOnLongClickListener false
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderPosition(position) -> {
                headerViews.getViewType(position)
            }

            isFooterPosition(position) -> {
                val dataCount = if (isEmpty()) 1 else getDataCount()
                // Footer index is the position minus everything before the footers: with 1 header
                // and 3 items, position 4 asks footerViews for index 0.
                footerViews.getViewType(position - (getHeaderCount() + dataCount))
            }

            isEmpty() -> {
                emptyViewType
            }

            else -> {
                val viewIndex: Int = position - getHeaderCount()
                // The registry picks a data row's type from the item and its index; that same type
                // later chooses the provider in onCreateViewHolder and onBindViewHolder.
                providerManager.getViewType(items[viewIndex], viewIndex)
            }
        }
    }

    override fun getItemCount(): Int {
        return when {
            isEmpty() -> {
                // The single extra position is the empty slot between headers and footers.
                getHeaderCount() + getFooterCount() + 1
            }

            else -> {
                getHeaderCount() + getFooterCount() + getDataCount()
            }
        }
    }

    /**
     * 获取数据源数量
     * @return Int
     */
    fun getDataCount(): Int {
        return items.size
    }

    /**
     * 条目点击与长按回调
     */
    interface OnItemListener {
        fun onItemLongClick(view: View, holder: BaseViewHolder, position: Int): Boolean

        fun onItemClick(view: View, holder: BaseViewHolder, position: Int)
    }
}
