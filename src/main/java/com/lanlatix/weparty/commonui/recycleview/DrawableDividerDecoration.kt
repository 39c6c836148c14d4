/*
 * Divider decoration whose drawable is built in code from a thickness and a color instead of the
 * theme's list divider.
 */
package com.lanlatix.weparty.commonui.recycleview

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import com.lanlatix.weparty.commonui.drawabletoolbox.DrawableBuilder

/**
 * 可以自定义样式的 Decoration.
 */
class DrawableDividerDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation) {
    fun setDrawableStyle(width: Int, color: Int) {
        val drawable = DrawableBuilder()
            .shape(0)
            .solidColor(color)
            .width(width)
            .build()
        // Each call builds a new drawable and replaces the current one.
        setDrawable(drawable)
    }
}
