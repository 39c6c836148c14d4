package app.floatwindow.helper

import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

/**
 * 描述浮窗本身的信息。
 */
interface FloatWindowItem {
    /**
     * Common window description that the sub-interfaces and FloatWindowUtils build on.
     */
    val tag: String
    val windowType: FloatWindowType
    val width: Int
    val height: Int
    val isDraggable: Boolean
}
