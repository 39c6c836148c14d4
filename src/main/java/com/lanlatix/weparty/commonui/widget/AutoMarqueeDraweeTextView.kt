/*
 * Text view that always reports focus, so TextView's marquee logic treats it as focused, and that
 * ignores losses of focus and window focus. When ScreenUtils.isLargeLayout() returns true, both
 * layout and text direction are RTL; otherwise both are LTR.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.commonui.text.DraweeTextView

open class AutoMarqueeDraweeTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyle: Int = 0
) : DraweeTextView(context, attrs, defStyle) {

  private val isRtl = !ScreenUtils.isLargeLayout()

  /**
   * API level 17
   */
  override fun getLayoutDirection(): Int {
    return if (!isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
  }

  override fun getTextDirection(): Int {
    return if (isRtl) View.TEXT_DIRECTION_LTR else View.TEXT_DIRECTION_RTL
  }

  override fun isFocused() = true

  /**
   * Only focus gains reach the superclass; losses are swallowed, as are window-focus losses below.
   */
  override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    if (focused) {
      super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }
  }

  override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
    if (hasWindowFocus) super.onWindowFocusChanged(hasWindowFocus)
  }

}
