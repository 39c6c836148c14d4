/*
 * Hosts operation items as OperateBoxItemView children of a LinearLayout and keeps their order
 * consistent with an id order given to setLayersDefine. Each child's view id is its item's itemId,
 * so lookup, removal and replacement all go through findViewById. replaceItem removes any old view
 * for the id. findInsertIndex then uses indexOfId, backed by a lazily filled cache, to find the
 * nearest present neighbour in the layer order, and addItemView places the new view next to it.
 * addItemView sizes each view from the XML attributes and sends its clicks to the single listener.
 */
package com.lanlatix.weparty.commonui.widget.operatebox

import android.content.Context
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.IdRes
import androidx.annotation.Px

import com.lanlatix.weparty.R

import ui.operatebox.OperateBoxItem

class OperateBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // 专门做针对项的点击监听
    private var listener: OperateBoxItemClickListener? = null
    // 层级定义
    private var layersDefine = intArrayOf()
    // indexOfId
    private val indexCache = SparseIntArray()

    /** 图标尺寸 */
    @Px
    private var iconSize: Int = 0
    /** 项宽度 */
    @Px
    private var itemWidth: Int = 0
    /** 项高度 */
    @Px
    private var itemHeight: Int = 0

    /**
     * When built from code with no attrs, iconSize, itemWidth and itemHeight stay 0, so every item
     * view added later gets 0x0 layout params.
     */
    init {
        // 默认横向
        var orientationValue = HORIZONTAL
        attrs?.let {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.OperateBox)
            iconSize = arr.getDimensionPixelSize(R.styleable.OperateBox_icon_size, iconSize)
            itemWidth = arr.getDimensionPixelSize(R.styleable.OperateBox_item_width, itemWidth)
            itemHeight = arr.getDimensionPixelSize(R.styleable.OperateBox_item_height, itemHeight)
            orientationValue = arr.getInt(R.styleable.OperateBox_orientation, HORIZONTAL)
            arr.recycle()
        }
        // Assigned after reading the attributes, so the custom orientation attribute decides over
        // LinearLayout's own default.
        orientation = orientationValue
    }

    fun removeViewById(id: Int) {
        // An id with no matching view is ignored.
        val item = findViewById<View?>(id) ?: return
        removeView(item)
    }

    /**
     * 从 [OperateBox] 中移除一个项
     * @param item
     */
    fun removeItem(item: OperateBoxItem<*, *>) {
        // Matches by itemId because addItemView sets each item view's id to it.
        removeViewById(item.itemId)
    }

    /**
     * 计算某个 id 在层级中的索引
     * @param id
     */
    fun indexOfId(@IdRes id: Int): Int {
        // The cache is filled only while it is empty, and is cleared whenever layersDefine is set
        // again. An empty layersDefine keeps it empty and is rescanned on every call.
        if (indexCache.size() == 0) {
            // 只在第一次计算
            layersDefine.forEachIndexed { index, value ->
                indexCache.put(value, index)
            }
        }
        // Ids not in layersDefine give -1. If an id appears twice, its later position wins,
        // because put overwrites the earlier one.
        return indexCache.get(id, -1)
    }

    /**
     * 从层级配置中，依次寻找最近的一项并记录返回可插入的索引
     * @param id
     */
    fun findInsertIndex(id: Int): Int {
        val index = indexOfId(id)
        // An id outside the layer order yields -1, which addView treats as append.
        if (index == -1) return index
        // 记录前向(索引从小到大)或者后向(索引从大到小)的最近的有效项下标
        var previousInsertIndex = -1
        var nextInsertIndex = -1

        var previousPointer = 1
        var nextPointer = 1
        // Searches outward one step at a time and checks the previous slot before the next slot at
        // each distance, so the closest present neighbour wins and a tie goes to the earlier one.
        while (index - previousPointer >= 0 || index + nextPointer < layersDefine.size) {
            val previousIndex = index - previousPointer
            if (previousIndex >= 0) {
                val previousItem = findViewById<View?>(layersDefine[previousIndex])
                if (previousItem != null) {
                    // This is the neighbour's child index, not its layer index; the new view goes
                    // right after it.
                    previousInsertIndex = indexOfChild(previousItem)
                    nextInsertIndex = -1
                    break
                }
                previousPointer++
            }
            val nextIndex = index + nextPointer
            if (nextIndex < layersDefine.size) {
                val nextItem = findViewById<View?>(layersDefine[nextIndex])
                if (nextItem != null) {
                    // The new view takes the neighbour's position and pushes it down.
                    nextInsertIndex = indexOfChild(nextItem)
                    previousInsertIndex = -1
                    break
                }
                nextPointer++
            }
        }
        // Stays -1 when no other layered item is present, for example for the first item, which
        // addView then appends.
        var result = -1
        if (previousInsertIndex != -1) {
            result = previousInsertIndex + 1
        }
        if (nextInsertIndex != -1) {
            // Example: layers [10,20,30,40], inserting 30 while 10 and 40 are children 0 and 1. At
            // distance 1, 20 is absent and 40 is at child 1, so the result is 1 and 30 goes
            // between them.
            result = nextInsertIndex
        }
        return result
    }

    /**
     * 获取主视图
     */
    fun getItemViewById(id: Int): OperateBoxItemView<*, *>? {
        val main = findViewById<View?>(id)
        return if (main is OperateBoxItemView<*, *>) main else null
    }

    /**
     * 移除所有项
     */
    fun clearItems() {
        removeAllViews()
    }

    /**
     * 替换一个 [item]
     * @param item 需要替换为的新 [item]
     */
    fun <V1 : View, V2 : View?> replaceItem(item: OperateBoxItem<V1, V2>) {
        val view = findViewById<View?>(item.itemId)
        view?.let {
            // Removing first keeps the child indices that findInsertIndex returns valid for the
            // addView that follows.
            removeView(view)
        }
        addItemView(item, findInsertIndex(item.itemId))
    }

    /**
     * 定义项的层级顺序
     * @param layersDefine
     */
    fun setLayersDefine(layersDefine: IntArray) {
        this.layersDefine = layersDefine
        // Cleared so that indexOfId rebuilds from the new array on its next call.
        indexCache.clear()
    }

    /**
     * 项的点击监听，所有项可以复用单一接口
     */
    fun interface OperateBoxItemClickListener {
        fun onItemClick(item: OperateBoxItem<*, *>)
    }

    fun setListener(listener: OperateBoxItemClickListener?) {
        this.listener = listener
    }

    /**
     * 根据 [item] 的配置构造实际的视图内容
     * @param item 操作项
     * @param index 添加的索引
     */
    fun <V1 : View, V2 : View?> addItemView(item: OperateBoxItem<V1, V2>, index: Int) {
        val operateItemView = OperateBoxItemView<V1, V2>(context)
        operateItemView.id = item.itemId
        // The icon gets iconSize in both dimensions.
        operateItemView.setItem(item, iconSize, iconSize)
        // The listener is read at click time, so setListener also affects views already added.
        operateItemView.setOnClickListener {
            listener?.onItemClick(item)
        }
        // Every item gets the same fixed width and height.
        val lp = LayoutParams(itemWidth, itemHeight)
        addView(operateItemView, index, lp)
    }

    /**
     * 获取某个项对应的视图
     * @param item
     */
    fun <V1 : View, V2 : View?> findItemView(item: OperateBoxItem<V1, V2>): OperateBoxItemView<V1, V2>? {
        val main = findViewById<View?>(item.itemId)
        // Type arguments are erased at runtime, so only the raw class is checked here, not V1 or
        // V2.
        @Suppress("UNCHECKED_CAST")
        return if (main is OperateBoxItemView<*, *>) main as OperateBoxItemView<V1, V2> else null
    }
}
