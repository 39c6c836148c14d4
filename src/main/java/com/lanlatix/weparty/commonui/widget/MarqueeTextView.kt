/*
 * A single-line text view that keeps its text scrolling as a marquee with no repeat limit while
 * marquee is enabled. It does this by reporting itself as focused and by ignoring loss of view
 * focus or window focus. Its layout and text direction depend on ScreenUtils.isLargeLayout(): LTR
 * when that returns false, RTL when it returns true. setMarqueeEnable switches the focus reporting
 * on or off, and one overload also switches the ellipsize mode.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.util.ScreenUtils

class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * This reads isRtl, which is still false while the superclass constructor runs, so any call
     * made during that time gets RTL.
     */
    override fun getLayoutDirection(): Int {
        return if (isRtl) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
    }

    override fun getTextDirection(): Int {
        return if (isRtl) View.TEXT_DIRECTION_LTR else View.TEXT_DIRECTION_RTL
    }

    override fun isFocused(): Boolean {
        // 保持跑马灯效果
        return marqueeEnabled
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // 只处理获得焦点，忽略失去焦点
        if (gainFocus) {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // 保持一直获得窗口焦点，否则可能跑马灯无效果
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus)
        }
    }

    /**
     * Only the focus reporting changes here; ellipsize keeps its current value, so scrolling stops
     * but the truncation mode stays the same.
     */
    fun setMarqueeEnable(enable: Boolean) {
        marqueeEnabled = enable
    }

    fun setMarqueeEnable(enable: Boolean, ellipsizeWhenDisable: TextUtils.TruncateAt) {
        if (enable) {
            marqueeEnabled = true
            this.ellipsize = TextUtils.TruncateAt.MARQUEE
        } else {
            marqueeEnabled = false
            this.ellipsize = ellipsizeWhenDisable
        }
    }

    private val isRtl: Boolean = !ScreenUtils.isLargeLayout()

    private var marqueeEnabled: Boolean = true

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        setSingleLine()
    }
}
