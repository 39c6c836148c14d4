/*
 * Tracks one touch gesture at a time across two stages. onInterceptTouchEvent picks the child
 * under the finger and watches the moves until a drag should start. Once it returns true, the rest
 * of the gesture comes to onTouchEvent, which passes movement steps to that child and ends the
 * drag on up or cancel. Both stages share target, the down point and the last point, so the
 * intercept stage must run first in each gesture.
 */
package com.lanlatix.weparty.commonui.drag

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Hosts [DragView] children: keeps their available area equal to this container's bounds, and
 * once a touch that started on a drag-enabled, unlocked child moves past the touch slop, takes the
 * gesture over and hands each step to the child's onDrag.
 */
class DragViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The distance in pixels a finger may move and still count as a tap rather than a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * The child chosen at ACTION_DOWN; it is cleared when the gesture ends.
     */
    private var target: DragView? = null
    private var lastX = 0f
    private var lastY = 0f
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The new Rect is compared by value, so a child is given a new area only when the
        // container's size changes.
        val area = Rect(0, 0, width, height)
        for (i in 0 until childCount) {
            val child = getChildAt(i) as? DragView ?: continue
            if (child.availableArea != area) child.availableArea = area
        }
    }

    private fun findTarget(x: Float, y: Float): DragView? {
        // Walks from the last child down, so where children overlap the one drawn on top wins.
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            // child.x and child.y include translation, so a view moved by dragging is hit where it
            // now shows; the right and bottom edges are excluded.
            if (child is DragView && child.visibility == View.VISIBLE &&
                x >= child.x && x < child.x + child.width && y >= child.y && y < child.y + child.height
            ) {
                return child
            }
        }
        return null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                target = findTarget(ev.x, ev.y)
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                lastY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val view = target ?: return false
                // Checked on every move until it passes: with a slop of 8, a finger 10 px from the
                // down point starts the drag. A child that isDragEnabled refuses now, such as one
                // not yet held long enough, can still start a drag on a later move.
                if (!dragging && !view.isLocked() && view.isDragEnabled() &&
                    (Math.abs(ev.x - downX) > touchSlop || Math.abs(ev.y - downY) > touchSlop)
                ) {
                    dragging = true
                    // Moving the last point up to the current one makes the first onDrag step
                    // start here, so the distance already covered within the slop is not applied
                    // as a jump.
                    lastX = ev.x
                    lastY = ev.y
                }
            }
            // Covers gestures that end without a drag, which never reach onTouchEvent's own reset.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> target = null
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val view = target ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Steps are relative to the previous event: a last x of 100 and a current x of 112
                // give dx 12.
                if (dragging) view.onDrag(event.x - lastX, event.y - lastY, event)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only a real drag is ended, so a tap never triggers the child's edge snapping.
                if (dragging) view.resetDragState()
                dragging = false
                target = null
            }
        }
        // Claims every event while a target exists, so the gesture keeps coming here.
        return true
    }
}
