package com.lanlatix.weparty.commonui.drag

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * A drag view inside a page's DragViewContainer that moves only once it has been held for a long press, so a
 * short touch stays a tap. After a drag it sticks to the nearer side of [availableArea] and reports where it
 * ended through [onDragEnd].
 */
open class BaseLongPressInPageDragView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseDragView(context, attrs, defStyleAttr) {

    /** Set once the user has moved the view (or its position was restored from a drag). */
    var hasDragged = false

    var onDragEnd: ((x: Int, y: Int) -> Unit)? = null

    private var downTime = 0L

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis()
        return super.dispatchTouchEvent(ev)
    }

    override fun isDragEnabled(): Boolean =
        SystemClock.uptimeMillis() - downTime >= ViewConfiguration.getLongPressTimeout()

    override fun onDrag(dx: Float, dy: Float, curEvent: MotionEvent): Boolean {
        hasDragged = true
        return super.onDrag(dx, dy, curEvent)
    }

    override fun resetDragState() {
        super.resetDragState()
        snapToHorizontalEdge()
        adjustLocation()
        onDragEnd?.invoke(x.toInt(), y.toInt())
    }

    /** Moves to the left or right edge of [availableArea], whichever the view's centre is nearer. */
    fun snapToHorizontalEdge() {
        translationX = 0f
        val left = availableArea.left
        val right = (availableArea.right - width).coerceAtLeast(left)
        setLocation(if (x + width / 2f < availableArea.exactCenterX()) left else right, y.toInt())
    }

    /** Keeps the view inside [availableArea]. */
    fun adjustLocation() {
        fixLocation()
    }

    /** Puts the view back on its anchor line, the bottom of [availableArea], keeping its side. */
    fun alignVerticallyWithAnchor() {
        setLocation(x.toInt(), (availableArea.bottom - height).coerceAtLeast(availableArea.top))
    }
}
