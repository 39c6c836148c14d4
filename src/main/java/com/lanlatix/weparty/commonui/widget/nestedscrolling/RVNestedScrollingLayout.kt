/*
 * Relays vertical nested scrolling from another scrolling child into the RecyclerView held in
 * recyclerView, so the two move together. Upward scroll is first taken by this layout, up to
 * divideView's current top, and applied to the RecyclerView before the child sees it. Downward
 * scroll the child could not use is passed on to the RecyclerView after the child has scrolled.
 * Scroll whose target is the RecyclerView itself is never relayed.
 */
package com.lanlatix.weparty.commonui.widget.nestedscrolling

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 内部嵌套一个 [RecyclerView] 支持上下滑动互动。
 */
class RVNestedScrollingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), NestedScrollingParent3 {

    var recyclerView: RecyclerView? = null
    /**
     * Its top, in its parent's coordinates, caps how much upward scroll is taken from the child;
     * at 0 or below, none is taken.
     */
    var divideView: View? = null
    private val nestedScrollingParentHelper = NestedScrollingParentHelper(this)

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val rv = recyclerView
        // Writing consumed[1] reduces the dy the child then applies to itself.
        if (target != rv && dy > 0) {
            val dv = divideView
            if (dv != null) {
                val divideTop = dv.top
                if (divideTop > 0) {
                    // Example: top 30 and dy 50 take 30 and leave 20 for the child; top 80 and dy
                    // 50 take all 50.
                    if (divideTop < dy) {
                        consumed[1] = divideTop
                        rv?.scrollBy(0, divideTop)
                    } else {
                        consumed[1] = dy
                        rv?.scrollBy(0, dy)
                    }
                }
            }
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Uses equality, so a scroll that also reports the horizontal axis is refused and gets
        // none of the callbacks below.
        return axes == SCROLL_AXIS_VERTICAL
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        nestedScrollingParentHelper.onStopNestedScroll(target, type)
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    /**
     * Returning false leaves every fling to the child.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        val rv = recyclerView
        // Negative dyUnconsumed is downward scroll left over once the child reached its own edge.
        if (target != rv && dyUnconsumed < 0) {
            var handled = false
            if (rv != null && rv.canScrollVertically(dyUnconsumed)) {
                handled = true
            } else if (rv == null) {
                handled = true
            }
            if (handled) {
                consumed[1] = dyUnconsumed
                rv?.scrollBy(0, dyUnconsumed)
            }
        }
    }

    /** 嵌套滚动回调，当前未使用：读取总是返回 null，设置不生效 */
    var scrollListener: NestedScrollListener?
        get() = null
        set(value) {}

    interface NestedScrollListener
}
