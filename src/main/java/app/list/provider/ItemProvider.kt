package app.list.provider

import android.view.ViewGroup

/**
 * ItemProvider is an interface for providing view holder and binding it
 */
@Suppress("unused")
interface ItemProvider<T> {

    /**
     * Match when calling [ItemProviderRegistry.findProvider]
     */
    fun matches(item: T): Boolean

    /**
     * Create View Holder
     */
    fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    /**
     * Bind View
     */
    fun bindViewHolder(
        holder: BaseViewHolder,
        item: T,
        position: Int,
        list: List<T>,
        listener: ItemEventListener<T>?
    )

    /**
     * VH Attached to Window
     */
    fun onViewAttachedToWindow(holder: BaseViewHolder) {
    }

    /**
     * VH Detached from Window
     */
    fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // Overrides that don't call super must release the holder themselves.
        holder.release()
    }
}
