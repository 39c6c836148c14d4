/*
 * Lets the first child be dragged down and, once released far enough, slides it off and notifies a
 * callback. Touches near the top go to a ViewDragHelper. DragCallback records the child's geometry
 * when it is captured and picks snap-back or slide-out on release, while computeScroll runs the
 * settle animation.
 */
package com.lanlatix.weparty.commonui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.max
import androidx.customview.widget.ViewDragHelper

@SuppressLint("ClickableViewAccessibility")
class SlideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object

    private val dragCallback by lazy { DragCallback(this) }

    private val dragHelper by lazy {
        ViewDragHelper.create(this, dragCallback).apply { setEdgeTrackingEnabled(4) }
    }

    var callback: SlideCallback? = null

    var enableSlide: Boolean = true

    // The handler is not used: reads always return null and writes are ignored.
    var nestedScrollHandler: NestedScrollHandler?
        get() = null
        set(value) {}

    /**
     * Advances the settle animation started in onViewReleased, invalidating each frame until the
     * helper reports it has finished.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (dragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!enableSlide) {
            return super.onInterceptTouchEvent(ev)
        }
        // The helper may take over only gestures whose y is less than 150 pixels from this
        // layout's top; lower touches stay with the children.
        return if (ev.y < 150f) {
            dragHelper.shouldInterceptTouchEvent(ev)
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enableSlide) {
            return super.onTouchEvent(event)
        }
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move.
        dragHelper.processTouchEvent(event)
        return true
    }

    interface SlideCallback {

        fun onSlideOut()

    }

    interface NestedScrollHandler

    class DragCallback(private val layout: SlideLayout) : ViewDragHelper.Callback() {
        var initialTop: Int = 0
        var initialLeft: Int = 0
        var initialBottom: Int = 0
        var initialHeight: Int = 0

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            val target = layout.getChildAt(0)
            if (child == target) {
                return true
            }
            return false
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            initialTop = capturedChild.top
            initialLeft = capturedChild.left
            initialBottom = capturedChild.bottom
            initialHeight = capturedChild.height
        }

        /**
         * A downward move under 10 pixels snaps back. Otherwise the child settles with its top at
         * its old bottom and the callback fires at once, not after the animation. For example, a
         * child with top 0 and bottom 800 released at top 30 settles to top 800.
         */
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            if ((releasedChild.top - initialTop) < 10) {
                layout.dragHelper.settleCapturedViewAt(initialLeft, initialTop)
                layout.invalidate()
            } else {
                layout.dragHelper.settleCapturedViewAt(initialLeft, initialBottom)
                layout.invalidate()
                layout.callback?.onSlideOut()
            }
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return child.height
        }

        /**
         * Keeps the child from being dragged above this layout's top edge.
         */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return max(0, top)
        }
    }
}
