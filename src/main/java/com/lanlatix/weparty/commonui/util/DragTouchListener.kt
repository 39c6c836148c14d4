/*
 * Touch listener that lets a view be dragged by the finger, either at once or only after it has
 * been held for longPressTimeout milliseconds. Each ACTION_DOWN resets the state and records where
 * and when the touch began. Later ACTION_MOVE events arm the drag once the hold time has passed,
 * then shift the view by the finger's offset. The view is kept inside the screen bounds and is not
 * snapped to an edge.
 */
package com.lanlatix.weparty.commonui.util

import android.view.MotionEvent
import android.view.View
import com.lanlatix.frame.base.lazy
import com.lanlatix.frame.util.ScreenUtils

/**
 * 拖拽处理(长按拖拽，不吸边)
 */
class DragTouchListener(
    private val longPressTimeout: Long
) : View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var downTime: Long = 0
    private val screenWidth: Int by lazy { ScreenUtils.getScreenWidth() }
    private val screenHeight: Int by lazy { ScreenUtils.getScreenHeight() }

    // 是否使用长按拖拽
    private val isLongPressEnabled get() = longPressTimeout > 0

    // 拖拽状态
    private var dragArmed = false

    private fun moveView(view: View, offsetX: Float, offsetY: Float) {
        // Clamps the new left edge to 0..screenWidth-view.width; e.g. screen 1080, view width 200,
        // x 950 and offset 50 give 1000, clamped to 880.
        val left = 0f.coerceAtLeast(view.x + offsetX).coerceAtMost((screenWidth - view.width).toFloat())
        val top = 0f.coerceAtLeast(view.y + offsetY).coerceAtMost((screenHeight - view.height).toFloat())
        view.x = left
        view.y = top
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dragging = false
                downTime = System.currentTimeMillis()
                // 如果不需要长按触发拖拽，则设置为 true
                dragArmed = !isLongPressEnabled
            }
            MotionEvent.ACTION_MOVE -> {
                // The hold time is only checked on a move event, so a still finger arms the drag
                // only when it next moves.
                if (isLongPressEnabled && !dragArmed && System.currentTimeMillis() - downTime >= longPressTimeout) {
                    dragArmed = true
                }
                if (dragArmed) {
                    // event.x is relative to the view, and the view moves with the finger, so this
                    // offset from the down point acts as a per-event delta rather than
                    // accumulating.
                    val offsetX = event.x - downX
                    val offsetY = event.y - downY
                    // Both offsets must be nonzero, so a purely horizontal or vertical move leaves
                    // the view where it is.
                    if (offsetX != 0f && offsetY != 0f) {
                        moveView(v, offsetX, offsetY)
                        dragging = true
                    }
                }
            }
        }
        // Returns true only once the view has moved in this gesture, consuming the remaining
        // events including the final up.
        return dragging
    }
}
