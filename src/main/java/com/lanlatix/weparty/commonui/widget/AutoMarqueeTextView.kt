/*
 * Marquee text view whose scrolling can be held back by the delayMarqueeTime attribute. With a
 * non-zero delay it reports no focus until resumeMarqueeTask runs, which marks it ready and
 * selected; TextView runs a marquee only for a focused or selected view. While attached, a
 * lifecycle observer reposts the task on each resume and cancels it on pause. Detaching cancels
 * the task and removes the observer.
 */
package com.lanlatix.weparty.commonui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.frame.util.removeUiCallback
import com.lanlatix.weparty.R

class AutoMarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

  private val isRtl = !ScreenUtils.isLargeLayout()

  private var marqueeReady = true

  private val resumeMarqueeTask = Runnable {
    marqueeReady = true
    isSelected = true
  }

  private var delayMarqueeTime: Int = 0

  private var removeLifecycleObserver: (() -> Unit)? = null

  init {
    context.obtainStyledAttributes(attrs, R.styleable.AutoMarqueeTextView).run {
      delayMarqueeTime = getInt(R.styleable.AutoMarqueeTextView_delayMarqueeTime, 0)
      // A delay of 0, which is also the default, makes the view ready at once; a delay of 1500
      // keeps it unfocused and unselected for 1.5 s after construction.
      marqueeReady = delayMarqueeTime == 0
      recycle()
    }
    if (!marqueeReady) {
      postUiDelayed(resumeMarqueeTask, delayMarqueeTime.toLong())
    }
  }

  /**
   * API level 17
   */
  @SuppressLint("WrongConstant")
  override fun getLayoutDirection(): Int {
    // Same rule as the text direction below: RTL when ScreenUtils.isLargeLayout() returns true,
    // LTR otherwise.
    return if (!isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
  }

  override fun getTextDirection(): Int {
    return if (isRtl) View.TEXT_DIRECTION_LTR else View.TEXT_DIRECTION_RTL
  }

  override fun isFocused() = marqueeReady

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
      val observer = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {}

        override fun onStart(owner: LifecycleOwner) {}

        override fun onResume(owner: LifecycleOwner) {
          // An observer added while the owner is already resumed is still sent onResume, so the
          // delay also applies at attach time.
          postUiDelayed(resumeMarqueeTask, delayMarqueeTime.toLong())
        }

        override fun onPause(owner: LifecycleOwner) {
          removeUiCallback(resumeMarqueeTask)
        }

        override fun onStop(owner: LifecycleOwner) {}

        override fun onDestroy(owner: LifecycleOwner) {
          super.onDestroy(owner)
          // Removes itself when the owner is destroyed, even if the view never detaches.
          lifecycleOwner.lifecycle.removeObserver(this)
        }
      }
      lifecycleOwner.lifecycle.addObserver(observer)
      removeLifecycleObserver = { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    removeUiCallback(resumeMarqueeTask)
    removeLifecycleObserver?.invoke()
    removeLifecycleObserver = null
  }

  override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    if (focused) {
      super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }
  }

  override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
    if (hasWindowFocus) super.onWindowFocusChanged(hasWindowFocus)
  }

}
