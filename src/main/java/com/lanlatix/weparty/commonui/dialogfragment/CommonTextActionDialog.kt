/*
 * Shows a bottom sheet with a cancel button and an optional title above a list of tappable rows,
 * where each row is either text or a view supplied by the caller. The Builder collects the title,
 * an optional height cap, the listener and the items, and build passes them to the dialog through
 * its setters. Nothing is drawn until initViews runs and turns each stored item into a row in
 * itemList, in list order. Tapping an enabled row reports that row's id to the listener once and
 * then closes the dialog.
 */
package com.lanlatix.weparty.commonui.dialogfragment

import android.util.TypedValue
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.widget.BottomDialogFragment
import databinding.DialogCommonActionBinding
import databinding.TextActionItemBinding
import actionitem.CustomItem
import actionitem.TextActionItem
import actionitem.TextItem

class CommonTextActionDialog : BottomDialogFragment(R.layout.dialog_common_action) {

    private val binding by viewBinding { DialogCommonActionBinding.bind(it) }

    /**
     * Running count of rows added so far, shared by both add methods; it decides which row gets
     * the rounded-top background and becomes each row's tag.
     */
    private var itemIndex = 0
    private var title: String? = null
    /**
     * Any value of zero or below means no cap, so the default of -1 leaves the scroll area at its
     * layout height.
     */
    private var maxContentHeight = -1

    private var actionListener: ActionListener? = null
    private var textActionList = mutableListOf<TextActionItem>()

    override fun initViews() {
        super.initViews()
        binding.cancelButton.setOnClickListener { dismiss() }

        // With no title, both the title text and the divider under it are hidden, so the list
        // starts at the top of the sheet.
        title?.let {
            binding.tvTitle.setVisible()
            binding.vTitleBottom.setVisible()
            binding.tvTitle.text = it
        } ?: kotlin.run {
            binding.tvTitle.setGone()
            binding.vTitleBottom.setGone()
        }

        textActionList.forEach {
            when (it) {
                is TextItem -> addTextActionItem(it.id, it.text, it.enabled)
                is CustomItem -> addCustomItem(it.id, it.view, it.enabled)
            }
        }

        // Deferred with post so the list's measured height is read after layout. For example, a
        // cap of 600 with a list measuring 900 shrinks the scroll container to 600, while a list
        // measuring 400 is left as it is.
        binding.itemList.post {
            if (maxContentHeight > 0) {
                // 最大高度设置
                if (binding.itemList.measuredHeight > maxContentHeight) {
                    val lp = binding.scroll.layoutParams as ConstraintLayout.LayoutParams
                    lp.height = maxContentHeight
                    binding.scroll.layoutParams = lp
                }
            }
        }
    }

    private fun addTextActionItem(@IdRes rawId: Int, text: CharSequence, enabled: Boolean) {
        // Inflated without attaching so the row can be configured first and then appended to
        // itemList at the end of this method.
        val textActionBinding = TextActionItemBinding.inflate(layoutInflater, binding.root, false)

        textActionBinding.root.id = rawId
        textActionBinding.root.text = text

        if (itemIndex == 0) {
            textActionBinding.root.background = ResourceHelper.getDrawable(R.drawable.commonui_text_action_top)
        } else {
            textActionBinding.root.background = ResourceHelper.getDrawable(R.drawable.commonui_text_action_normal)
        }

        // Post-increment gives the first row tag 0 and leaves itemIndex at 1, so only that first
        // row uses the top background.
        textActionBinding.root.tag = itemIndex++

        if (enabled) {
            textActionBinding.root.isEnabled = true
            // The listener is cleared before dismissing, so any later tap on a row reaches no
            // callback.
            textActionBinding.root.setOnClickListener {
                actionListener?.onItemClick(rawId)
                actionListener = null
                dismiss()
            }
            textActionBinding.root.setTextColor(ResourceHelper.getColor(R.color.black))
            textActionBinding.root.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        } else {
            // Disabled rows get no click listener and are drawn smaller and grey.
            textActionBinding.root.isEnabled = false
            textActionBinding.root.setTextColor(ResourceHelper.getColor(R.color.color_AAAAAA))
            textActionBinding.root.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }

        binding.itemList.addView(textActionBinding.root)
    }

    private fun addCustomItem(rawId: Int, view: View, enabled: Boolean) {
        // The caller's view is used directly and gets the same id, background and tag handling as
        // a text row, but no text styling.
        view.id = rawId

        if (itemIndex == 0) {
            view.background = ResourceHelper.getDrawable(R.drawable.commonui_text_action_top)
        } else {
            view.background = ResourceHelper.getDrawable(R.drawable.commonui_text_action_normal)
        }

        view.tag = itemIndex++

        if (enabled) {
            view.isEnabled = true
            view.setOnClickListener {
                actionListener?.onItemClick(rawId)
                actionListener = null
                dismiss()
            }
        } else {
            view.isEnabled = false
        }

        binding.itemList.addView(view)
    }

    fun setListener(listener: ActionListener?): CommonTextActionDialog {
        this.actionListener = listener
        return this
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setMaxContentHeight(height: Int) {
        this.maxContentHeight = height
    }

    /**
     * Keeps the given list itself rather than a copy, so items added to it before initViews runs
     * still appear.
     */
    fun setActionList(list: MutableList<TextActionItem>) {
        this.textActionList = list
    }

    interface ActionListener {
        fun onItemClick(@IdRes id: Int)
    }

    /**
     * Collects settings and items by chaining calls. Every add method appends, so rows keep the
     * order of the calls and duplicate ids are accepted.
     */
    class Builder {
        private var title: String? = null
        private var listener: ActionListener? = null
        private var maxContentHeight = -1
        private var items: MutableList<TextActionItem> = ArrayList()

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMaxContentHeight(height: Int): Builder {
            this.maxContentHeight = height
            return this
        }

        fun addTextResItem(id: Int, @StringRes textResId: Int, enabled: Boolean = true): Builder {
            items += TextItem(id, ResourceHelper.getString(textResId), enabled)
            return this
        }

        fun addTextItem(id: Int, content: CharSequence, enabled: Boolean = true): Builder {
            items += TextItem(id, content, enabled)
            return this
        }

        fun addStringItem(id: Int, content: String, enabled: Boolean = true): Builder {
            items += TextItem(id, content, enabled)
            return this
        }

        fun addCustomItem(id: Int, itemView: View, enabled: Boolean = true): Builder {
            items += CustomItem(id, itemView, enabled)
            return this
        }

        fun setListener(listener: ActionListener?): Builder {
            this.listener = listener
            return this
        }

        /**
         * Inside apply, the plain listener resolves to the Builder's field, while title is
         * qualified because the dialog has its own title field.
         */
        fun build() = CommonTextActionDialog().apply {
            setTitle(this@Builder.title)
            setMaxContentHeight(this@Builder.maxContentHeight)
            setListener(listener)
            setActionList(items)
        }
    }
}
