/*
 * Describes the memory-usage floating window. Its tag, drag flag and width come from
 * FloatWindowUtils, and its height is the constructor's type value returned unchanged.
 */
package com.lanlatix.weparty.debug

import app.floatwindow.helper.FloatWindowItem
import app.floatwindow.helper.FloatWindowUtils
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

class MemoryUsageFloatItem(private val type: Int): FloatWindowItem {

    override val tag get() = FloatWindowUtils.getTypeName(this)
    override val isDraggable get() = FloatWindowUtils.isEnabled(this)
    override val width get() = FloatWindowUtils.getDefaultWidth(this)
    override val height get() = type
    override val windowType get() = FloatWindowType.MEMORY_USAGE
}
