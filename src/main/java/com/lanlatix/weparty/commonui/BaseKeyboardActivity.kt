/*
 * Activity base that hides the soft keyboard when a touch lands outside the focused EditText. Each
 * ACTION_DOWN records the focused view. 100 ms later, once focus may have moved to a tapped field,
 * both the old and new focus are checked against the touch point before the keyboard is hidden and
 * focus is cleared. The event always goes on to normal dispatch.
 */
package com.lanlatix.weparty.commonui

import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.lanlatix.frame.util.UiUtils
import com.lanlatix.frame.util.getUiThreadHandler

/**
 * 输入法Activity，可以点击空白处隐藏输入法
 */
open class BaseKeyboardActivity : BaseActivity() {

    private var focusedEditText : EditText? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (isFinishing) {
            return super.dispatchTouchEvent(ev)
        }
        ev?.apply {
            if (action == MotionEvent.ACTION_DOWN) {
                val view = currentFocus
                var viewLater: View? = null
                // 延迟 100ms 处理
                getUiThreadHandler().postDelayed({
                    viewLater = currentFocus
                    if (viewLater !is EditText || isTouchOutside(viewLater, ev)) {
                        // isTouchOutside is false for non-EditText views, so the keyboard is
                        // hidden only when an EditText had focus at touch-down.
                        if (isTouchOutside(view, ev)) {
                            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            view?.let {
                                UiUtils.hideKeyboard(it)
                            }
                            // Clears the last EditText recorded by isTouchOutside, which may be
                            // the newly focused field rather than the original one.
                            this@BaseKeyboardActivity.focusedEditText?.clearFocus()
                        }
                    }
                }, 100)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun isTouchOutside(view: View?, ev: MotionEvent): Boolean{
        var isOutSide = false
        if (view is EditText) {
            // Records this field as a side effect, even when the touch is inside it.
            focusedEditText = view
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.height
            val right = left + view.width

            // Bounds are exclusive, so a touch exactly on an edge counts as outside.
            if (!(ev.x > left && ev.x < right
                && ev.y > top && ev.y < bottom)) {
                // 触屏位置在EditText外
                isOutSide = true
            }
        }
        return isOutSide
    }
}
