/*
 * Shows one list item through a ViewBinding and forwards binding into onBindData. MultiItemAdapter
 * builds each holder through an ItemFactory, sets adapter and fragment, then calls onCreated. On
 * each bind it calls bindData, or bindWithPayloads for partial updates. A null item is skipped,
 * and any exception from a hook is logged and swallowed so that one bad item does not break the
 * list.
 */
package com.lanlatix.weparty.commonui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.im.log.Logger
import app.ui.header.SpanSizeProvider

/*
 * Description: Base ViewHolder
 */
abstract class BaseViewHolder<T : SpanSizeProvider, VB : ViewBinding> (
    mViewBinding : VB
)  : RecyclerView.ViewHolder(mViewBinding.root) {

    val binding: VB = mViewBinding
    // Position of the item bound last
    var bindPosition: Int = 0
    /**
     * Set by MultiItemAdapter.onCreateViewHolder before onCreated runs; reading it any earlier
     * throws.
     */
    lateinit var adapter: MultiItemAdapter
    var fragment: Fragment? = null
    val context: Context = itemView.context

    open fun onCreated() {

    }

    /**
     * Returning false skips the full bindData for this payload update, for example when the holder
     * has already applied the payload itself.
     */
    open fun onBeforeBind(data: T, position: Int, payloads: List<Any>): Boolean {
        return true
    }

    fun bindData(data: SpanSizeProvider?, position: Int) {
        this.bindPosition = position
        (data as? T)?.let {
            try {
                onBindData(it, position)
            } catch (e: Exception) {
                Logger.e(TAG, "updateItemParse error, class: ${javaClass}, position: $position")
            }
        }
    }

    fun bindWithPayloads(data: SpanSizeProvider?, position: Int, payloads: MutableList<Any>) {
        this.bindPosition = position
        // Stays true when data is null or onBeforeBind throws, so the holder then falls back to a
        // full bindData.
        var needBind = true
        (data as? T)?.let {
            try {
                needBind = onBeforeBind(it, position, payloads)
            } catch (e: Exception) {
                Logger.e(TAG, "onBindViewHolder error, class: ${javaClass}, position: $position")
            }
        }
        if (needBind) {
            bindData(data, position)
        }
    }

    abstract fun onBindData(data: T, position: Int)

    interface ItemFactory {
        fun getItemViewType(): Int
        // The returned view type is the key MultiItemAdapter stores this factory under, so it must
        // match the value getItemViewType gives for the items it draws.
        fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder<*, *>
    }

    companion object {
        private const val TAG: String = "BaseViewHolder"
    }
}
