package com.lanlatix.weparty.debug

import app.floatwindow.helper.FloatWindowItem
import app.floatwindow.helper.FloatWindowUtils
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

/**
 * The constructor value is returned as the window height. The tag, drag flag and width come from
 * FloatWindowUtils.
 */
class MemoryUsageFloatItem(private val type: Int): FloatWindowItem {

    override fun getTag() = FloatWindowUtils.getTypeName(this)
    override fun isDraggable() = FloatWindowUtils.isEnabled(this)
    override fun getWidth() = FloatWindowUtils.getDefaultWidth(this)
    override fun getHeight() = type
    override fun getWindowType() = FloatWindowType.MEMORY_USAGE
}
