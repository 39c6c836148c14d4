/*
 * Shows a bottom dialog with a title and a vertical RecyclerView of CommonBottomListItem rows
 * drawn by a multi-type adapter. Callers use Builder, which gathers a typed title, list and switch
 * callback and hands them to the private newInstance. newInstance stores them in fields of a
 * retained instance. initViews later reads those fields, registers the switch row delegate and any
 * extra delegates, and submits the list. updateList replaces the rows while the dialog is shown.
 */
package com.lanlatix.weparty.commonui.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.base.createLazy
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.ItemViewDelegate
import com.lanlatix.weparty.databinding.DialogCommonBottomListBinding
import app.ui.switchlist.SwitchItemAdapter

class CommonBottomListDialog : BottomDialogFragment(R.layout.dialog_common_bottom_list) {

    private val binding by viewBinding { DialogCommonBottomListBinding.bind(it) }
    private var title: CharSequence? = null
    private var binderList: List<BaseMultiTypeAdapter<CommonBottomListItem<*>, *>>? = null
    private var list: List<CommonBottomListItem<*>>? = null
    private var onSwitchListener: ((Boolean, CommonBottomListItem<*>) -> Unit)? = null
    private val listAdapter: MultiTypeListAdapter<CommonBottomListItem<*>> by createLazy {
        MultiTypeListAdapter()
    }

    /**
     * Exposes the same lazily created adapter that the RecyclerView uses, so callers work on the
     * live rows.
     */
    val adapter: MultiTypeListAdapter<CommonBottomListItem<*>>
        get() = listAdapter

    override fun initViews() {
        super.initViews()
        // Rebuilt by the system after its process died: the caller's list and listener are gone.
        if (list == null) return dismissAllowingStateLoss()
        binding.tvTitle.text = title
        binding.rvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvList.adapter = listAdapter
        // The switch row delegate gets the untyped callback as it is, including null when the
        // builder had none.
        listAdapter.register(CommonBottomListItem::class.java, SwitchItemAdapter(onSwitchListener))
        binderList?.forEach {
            listAdapter.register(CommonBottomListItem::class.java, it as ItemViewDelegate<CommonBottomListItem<*>, *>)
        }
        list?.let {
            listAdapter.submitList(it)
        }
    }

    /**
     * Only the adapter receives the new rows. The list field keeps the list given at build time,
     * and initViews submits that list if it runs again.
     */
    fun updateList(list: List<CommonBottomListItem<*>>) {
        listAdapter.submitList(list)
    }

    companion object {
        @JvmStatic
        private fun newInstance(
            title: CharSequence?,
            list: List<CommonBottomListItem<*>>,
            onSwitchListener: ((Boolean, CommonBottomListItem<*>) -> Unit)?
        ) = CommonBottomListDialog().apply {
            // These values live only in fields and are read in initViews, so they must be set
            // before the views are created; the instance is retained so they outlive a rotation.
            retainInstance = true
            this.title = title
            this.list = list
            this.onSwitchListener = onSwitchListener
        }
    }

    class Builder<T> {
        private var title: CharSequence? = null
        private var list: List<CommonBottomListItem<T>>? = null
        private var dialog: CommonBottomListDialog? = null
        /**
         * Receives the dialog as its third argument so the callback can act on it, for example by
         * calling updateList.
         */
        private var onSwitchListener: ((Boolean, CommonBottomListItem<T>, CommonBottomListDialog?) -> Unit)? = null

        fun setTitle(title: CharSequence?): Builder<T> {
            this.title = title
            return this
        }

        fun setList(list: List<CommonBottomListItem<T>>): Builder<T> {
            this.list = list
            return this
        }

        fun setOnSwitchListener(onSwitchListener: ((Boolean, CommonBottomListItem<T>, CommonBottomListDialog?) -> Unit)?): Builder<T> {
            this.onSwitchListener = onSwitchListener
            return this
        }

        fun build(): CommonBottomListDialog? {
            return CommonBottomListDialog.newInstance(
                title,
                list ?: emptyList()
            ) { isChecked, data -> onSwitchListener?.invoke(isChecked, data as CommonBottomListItem<T>, dialog) }.also {
                dialog = it
            }
        }
    }
}
