/*
 * Describes a floating window: only windowType has to be supplied, while tag, size and dragging
 * fall back to FloatWindowUtils.
 */
package app.floatwindow.helper

import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

/**
 * 描述浮窗本身的信息。
 */
interface FloatWindowItem {
    /**
     * Tag is the type string of windowType.
     */
    val tag: String get() = FloatWindowUtils.getTypeName(this)
    val windowType: FloatWindowType
    /**
     * Defaults to 100.
     */
    val width: Int get() = FloatWindowUtils.getDefaultWidth(this)
    val height: Int get() = FloatWindowUtils.getDefaultWidth(this)
    val isDraggable: Boolean get() = FloatWindowUtils.isEnabled(this)
}
