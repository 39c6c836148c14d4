/*
 * Shows picked upload files in a horizontal list, capped at maxCount from XML (default 3), with an
 * add-button slot at the front while space remains. addItems drops the add button once the list
 * fills. onPreview removes an entry and restores the add button. Row events arrive through
 * UploadItemListener and are forwarded to callback.
 */
package com.lanlatix.weparty.commonui.widget.upload

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanlatix.frame.base.createLazy
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.recycleview.itemdecoration.HorizontalSpacingItemDecoration

class UploadFileAddView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), UploadItemListener {

    private val fileAdapter by createLazy { MultiTypeListAdapter<UploadFileItem>() }
    /**
     * Holds the files only, without the add-button slot.
     */
    val items: List<UploadFileItem>
        get() = fileAdapter.items.mapNotNull { it as? UploadFileItem }.filter { !it.addBtn }
    private var maxCount = 3
    var callback: UploadFileCallback? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.UploadFileAddView).apply {
            maxCount = getInt(R.styleable.UploadFileAddView_maxCount, maxCount)
            recycle()
        }
        adapter = fileAdapter
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addItemDecoration(HorizontalSpacingItemDecoration(5f, 16f, 16f))

        // The holder is registered before the first addItems. At that point itemCount is 0, so
        // canAdd is 4 with the default maxCount, and the single add button is added.
        fileAdapter.register(UploadFileItem::class.java, UploadFileItemViewHolder(this))
        addItems(listOf(UploadFileItem(addBtn = true)))
    }

    override fun onPreview(item: UploadFileItem) {
        val firstIsAdd = isAddButtonFirst()
        fileAdapter.remove(item)
        if (!firstIsAdd) {
            fileAdapter.addFirst(UploadFileItem(addBtn = true))
        }
    }

    fun addItems(items: List<UploadFileItem>) {
        // Free slots; the add button at the front does not count
        val canAdd = maxCount - (fileAdapter.itemCount - 1)
        // For example, maxCount 3 with the add button plus one file gives canAdd 2. Adding two or
        // more files removes the add button and keeps only the first two.
        if (items.size >= canAdd) {
            fileAdapter.removeFirst()
            fileAdapter.addList(items.take(canAdd))
        } else {
            fileAdapter.addList(items)
        }
    }

    fun isAddButtonFirst(): Boolean {
        val first = fileAdapter.getItem(0)
        return first is UploadFileItem && first.addBtn
    }

    override fun onRemove(index: Int) {
        val first = isAddButtonFirst()
        val uris = ArrayList(items.mapNotNull { it.uri })
        val paths = ArrayList(items.mapNotNull { it.path })
        // The index shifts by one when the add button leads, so pos indexes items, which excludes
        // it.
        val pos = if (first) index - 1 else index
        callback?.onUploadChanged(uris, paths, pos)
    }

    override fun onCancel() {
        callback?.onAddClicked()
    }
}
