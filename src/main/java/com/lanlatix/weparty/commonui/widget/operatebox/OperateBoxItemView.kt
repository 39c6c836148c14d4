/*
 * Holds one OperateBoxItem's views in a FrameLayout. setItem clears earlier children, adds the
 * view returned by item.itemView() centred at the given size, then adds the optional extra view
 * with default params. itemView and extraView reflect the latest setItem.
 */
package com.lanlatix.weparty.commonui.widget.operatebox

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import ui.operatebox.OperateBoxItem

/**
 * 操作框项
 */
class OperateBoxItemView<V1 : View, V2 : View?> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** 主视图 */
    var itemView: V1? = null
        private set

    /** 附加视图 */
    var extraView: V2? = null
        private set

    /**
     * 设置操作项
     */
    fun setItem(item: OperateBoxItem<V1, V2>, width: Int, height: Int) {
        // 先移除之前的
        removeAllViews()
        val mainView = item.itemView()
        itemView = mainView
        val lp = LayoutParams(width, height)
        lp.gravity = Gravity.CENTER
        addView(mainView, lp)

        // With no extraView factory, the extraView property is reset to null.
        val extra = item.extraView?.invoke()
        extraView = extra
        extra?.let {
            // Added after the main view, so it draws above it.
            addView(it)
        }
    }
}
