/*
 * Fills a RecyclerView from a flat list of SpanSizeProvider items. It picks each row's holder
 * through factories keyed by view type. Each item's view type is its getSpanSize value.
 * onCreateViewHolder looks that value up in the registered factories and wires the new holder to
 * this adapter and fragment. Binding hands the item to the holder's own bind methods.
 */
package com.lanlatix.weparty.commonui.recycleview.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.header.SpanSizeProvider

/*
 *  Description: MultiItemAdapter, creates its view holders through registered item factories
 */
open class MultiItemAdapter(
    context: Context,
    private val fragment: Fragment? = null
) : RecyclerView.Adapter<BaseViewHolder<*, *>>() {

    /**
     * Keyed by ItemFactory.getItemViewType; registering a second factory with the same type
     * replaces the first.
     */
    private val factories = SparseArray<BaseViewHolder.ItemFactory>()

    protected var items: ArrayList<SpanSizeProvider> = ArrayList()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    protected open fun getItem(position: Int): SpanSizeProvider? {
        // Out-of-range positions yield null, which the holders' bind methods ignore.
        return if (position < items.size && position >= 0) {
            items[position]
        } else {
            null
        }
    }

    open fun setItems(data: List<SpanSizeProvider>) {
        // Clears the list, then appends and resets through addItems, so only one
        // notifyDataSetChanged is sent.
        items.clear()
        addItems(data)
    }

    open fun addItems(data: List<SpanSizeProvider>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun registerFactory(holderProxy: BaseViewHolder.ItemFactory) {
        factories.put(holderProxy.getItemViewType(), holderProxy)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val providerModel = getItem(position)
        // The span size doubles as the view type, so a factory must be registered for every span
        // size the items return; -1 marks an out-of-range position.
        return providerModel?.getSpanSize(position) ?: -1
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
        holder.bindData(getItem(position), position)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int, payloads: MutableList<Any>) {
        holder.bindWithPayloads(getItem(position), position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        // SparseArray returns null for an unregistered view type, and this call then throws.
        return factories[viewType].createViewHolder(inflater, parent)
            .apply {
                // Set before onCreated so the holder's setup hook can already use fragment and
                // adapter.
                this.fragment = this@MultiItemAdapter.fragment
                this.adapter = this@MultiItemAdapter
                onCreated()
            }
    }

    companion object {
        private val TAG: String = MultiItemAdapter::class.java.simpleName
    }
}
