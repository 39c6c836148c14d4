/*
 * A FrameLayout that, on each intercept call, tells its ancestors whether the nearest ViewPager2
 * may take the gesture, based on whether its first child can still scroll along the pager's axis.
 * Down blocks interception. A move past the slop allows it for gestures across the pager axis, or
 * along that axis when the child cannot scroll that way. It returns the normal FrameLayout result,
 * so it only steers ancestors and never takes events itself.
 */
package com.lanlatix.weparty.commonui.widget.nestedscrolling

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * 嵌套滑动
 */
class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var lastX: Float = 0F
    private var lastY: Float = 0F
    private var touchSlop: Int = 0

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

    // 查找 ParentViewPager
    private val parentViewPager: ViewPager2?
        get() {
            // Walks up the parents on every access; returns null when no ViewPager2 ancestor
            // exists, and then nothing is changed.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    fun updateParentIntercept(e: MotionEvent) {
        val parentViewPager = parentViewPager
        if (parentViewPager != null) {
            val orientation = parentViewPager.orientation

            // 仅当视图可以在给定方向上滚动时才做任何事情
            if (!canScroll(orientation, -1f) && !canScroll(
                    orientation,
                    1f
                )
            ) {
                return
            }

            if (e.action == MotionEvent.ACTION_DOWN) {
                lastX = e.x
                lastY = e.y

                // 按下时先禁止父视图拦截
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                // lastX and lastY are set only on down, so these are totals since the press.
                val dx = e.x - lastX
                val dy = e.y - lastY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // 通过手指滑动对角线计算绝对的dx和dy得到更准确的度量.
                val scaledDx = Math.abs(dx) * if (isVpHorizontal) .5f else 1f
                val scaledDy = Math.abs(dy) * if (isVpHorizontal) 1f else .5f

                if (scaledDx > touchSlop || scaledDy > touchSlop) {

                    // Reads as isVpHorizontal == (scaledDy > scaledDx), which is true when the
                    // dominant direction crosses the pager axis.
                    if (isVpHorizontal == scaledDy > scaledDx) {
                        // 手势与ViewPager方向垂直，允许父视图拦截
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // 手势与ViewPager方向平行，检查子视图能否在该方向滚动
                        if (canScroll(orientation, if (isVpHorizontal) dx else dy)) {
                            // 子视图可以滚动，禁止父视图拦截
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // 子视图无法滚动，允许父视图拦截
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }

    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        updateParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }

    fun canScroll(orientation: Int, delta: Float): Boolean {
        // Finger travel runs opposite to scroll direction, so a positive delta checks direction
        // -1. Orientation 0 and 1 match ViewPager2's horizontal and vertical constants.
        val direction = -Math.signum(delta).toInt()

        return when (orientation) {
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }
}
