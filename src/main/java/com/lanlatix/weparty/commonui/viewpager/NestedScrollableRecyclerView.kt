/*
 * RecyclerView that shares a drag with its nearest ViewPager2 ancestor. After each event is
 * dispatched, a press blocks the ancestors from intercepting. A move past the slop hands the
 * gesture to them if it runs across the pager's axis or the list cannot scroll that way. If the
 * list can scroll that way, scrollDelegated keeps interception off until the next press.
 */
package com.lanlatix.weparty.commonui.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 * 可嵌套在ViewPager2中使用的RecyclerView，支持横竖方向。
 * 根据自身能否沿父ViewPager2的方向滚动，决定是否允许父容器拦截触摸事件。
 */
class NestedScrollableRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
  private var touchStartX = 0f
  private var touchStartY = 0f
  private var scrollDelegated = false
  private var touchSlop = 0

  init {
    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  }

  private fun getParentViewPager(): ViewPager2? {
    // Climbs from the direct parent until it finds a ViewPager2, and returns null when the chain
    // ends without one.
    var child: View? = if (parent is View) parent as View else null
    while (child != null && child !is ViewPager2) {
      val view = child.parent
      child = if (view is View) view else null
    }
    return if (child is ViewPager2) child else null
  }

  fun canScrollOrientation(orientation: Int, delta: Float): Boolean {
    // Dragging toward a positive delta reveals content on the negative side, hence the negated
    // sign. An unknown orientation throws.
    val direction = -sign(delta).toInt()
    return when (orientation) {
      ViewPager2.ORIENTATION_HORIZONTAL -> canScrollHorizontally(direction)
      ViewPager2.ORIENTATION_VERTICAL -> canScrollVertically(direction)
      else -> throw IllegalArgumentException()
    }
  }

  fun handleNestedTouch(event: MotionEvent) {
    val parentViewPager = getParentViewPager() ?: return
    val orientation = parentViewPager.orientation
    if (!canScrollOrientation(orientation, -1f)
      && !canScrollOrientation(orientation, 1f)) {
      // RecyclerView无法在任何方向上滚动，无需处理嵌套事件
      return
    }
    if (event.action == MotionEvent.ACTION_DOWN) {
      touchStartX = event.x
      touchStartY = event.y
      scrollDelegated = false
      // 禁止父容器拦截事件
      parent.requestDisallowInterceptTouchEvent(true)
    } else if (event.action == MotionEvent.ACTION_MOVE) {
      val dx = event.x - touchStartX
      val dy = event.y - touchStartY
      // 沿ViewPager2方向的位移按一半计算
      val horizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
      val absX = abs(dx) * if (horizontal) 0.5f else 1f
      val absY = abs(dy) * if (horizontal) 1f else 0.5f
      if (absX > touchSlop || absY > touchSlop) {
        // True when the gesture runs across the pager: for a horizontal pager absX < absY, for a
        // vertical one absX >= absY. Example with slop 8, a horizontal pager, dx 20 and dy 5: absX
        // is 10 and absY is 5, so this branch is skipped and the list is checked for scrolling in
        // direction -1.
        if (horizontal == absX < absY && !scrollDelegated) {
          // 滑动方向与ViewPager2方向垂直，允许父容器拦截事件
          parent.requestDisallowInterceptTouchEvent(false)
        } else if (!scrollDelegated && canScrollOrientation(
            orientation, if (horizontal) dx else dy)) {
          scrollDelegated = true
          // 禁止父容器拦截事件
          parent.requestDisallowInterceptTouchEvent(true)
        } else if (!scrollDelegated) {
          // RecyclerView无法沿该方向滚动，允许父容器拦截事件
          parent.requestDisallowInterceptTouchEvent(false)
        }
      }
    }
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    val result = super.dispatchTouchEvent(ev)
    handleNestedTouch(ev)
    return result
  }

  override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
    return super.onInterceptTouchEvent(e)
  }
}
