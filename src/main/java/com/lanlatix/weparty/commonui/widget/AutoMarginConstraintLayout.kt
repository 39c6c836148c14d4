/*
 * Drops its own top margin to zero while it has no laid-out content, and otherwise restores the
 * margin it had at first layout. Every layout pass and every visibility change of a direct child
 * posts a recheck, which runs after the current pass.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 根据子元素的可见性与自身内容高度，动态设置自身的顶部间距
 */
class AutoMarginConstraintLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private var marginInitialized = false
  private var originalTopMargin = 0

  fun applyAutoTopMargin() {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val newTopMargin = if (isContentEmpty()) 0 else originalTopMargin
    if (lp.topMargin != newTopMargin) {
      lp.topMargin = newTopMargin
      // Reassigning layoutParams requests a new layout, which posts another check; the inequality
      // test above ends that loop once the margin is stable.
      layoutParams = lp
    }
  }

  fun isContentEmpty(): Boolean {
    // 没有可见的子View，或自身内容高度不大于0时视为空
    repeat(childCount) { i ->
      if (getChildAt(i).visibility != View.GONE) return height - paddingTop - paddingBottom <= 0
    }
    return true
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)
    if (!marginInitialized) {
      val lp = layoutParams as? ViewGroup.MarginLayoutParams
      originalTopMargin = lp?.topMargin ?: 0
      marginInitialized = true
    }
    post { applyAutoTopMargin() }
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    // only update margin if change happened on DIRECT child
    if (changedView.parent != this) return
    post { applyAutoTopMargin() }
  }
}
