/*
 * Wraps a horizontally scrolling child and, as touch events pass through, tells its parent whether
 * it may intercept them. A press first blocks parent interception. Once the horizontal drag is
 * large enough, the parent stays blocked if the first child can still scroll that way and is
 * released if it cannot.
 */
package com.lanlatix.weparty.commonui.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.sign

/**
 * 用于包裹子ViewPager2的父容器，控制事件分发。
 * 根据子View能否水平滚动来决定是否允许父容器拦截事件。
 */
class ChildViewPagerHost @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  private var touchStartX = 0f
  private var touchSlop = 0

  init {
    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  }

  private fun getChild(): View? {
    return if (childCount > 0) {
      getChildAt(0)
    } else {
      null
    }
  }

  fun updateParentIntercept(event: MotionEvent) {
    if (event.action == MotionEvent.ACTION_DOWN) {
      touchStartX = event.x
      // 禁止父容器拦截事件
      parent.requestDisallowInterceptTouchEvent(true)
    } else if (event.action == MotionEvent.ACTION_MOVE) {
      val dx = event.x - touchStartX
      // Halving dx means the drag must exceed twice the touch slop: with a slop of 8 px, only
      // moves past 16 px decide. Vertical motion is not considered.
      if (0.5f * abs(dx) > touchSlop) {
        if (canChildScroll(dx)) {
          // 禁止父容器拦截事件
          parent.requestDisallowInterceptTouchEvent(true)
        } else {
          // 允许父容器拦截事件
          parent.requestDisallowInterceptTouchEvent(false)
        }
      }
    }
  }

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    updateParentIntercept(event)
    return super.onInterceptTouchEvent(event)
  }

  fun canChildScroll(deltaX: Float): Boolean {
    val direction = -sign(deltaX).toInt()
    return getChild()?.canScrollHorizontally(direction) ?: false
  }
}
