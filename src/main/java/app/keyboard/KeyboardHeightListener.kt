/*
 * Watches the height of the activity window's visible frame on each global layout. It reports the
 * keyboard as shown or hidden when that height changes by more than 200 pixels. The first layout
 * only records a baseline. The constructor attaches the listener, and removeListener detaches it.
 */
package app.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardHeightListener(contextObj: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    private val decorView = getDecorView(contextObj)

    var lastHeight = 0
    var listener: OnKeyboardChangeListener? = null

    init {
        addListener()
    }

    interface OnKeyboardChangeListener{
        fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int)
    }

    fun getDecorView(activity: Activity?): View {
        return activity!!.window.decorView
    }

    fun addListener() {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun removeListener() {
        decorView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        val height = rect.height()

        if (lastHeight == 0) {
            lastHeight = height
            return
        }

        if (lastHeight == height) {
            return
        }

        // For example, a drop from 1920 to 1100 reports shown with 820. A change of 200 or less
        // leaves lastHeight unchanged, so small shifts add up against the old baseline.
        if (lastHeight - height > 200) {
            listener?.onKeyboardChange(true, lastHeight - height)
            lastHeight = height
            return
        }

        if (height - lastHeight > 200) {
            listener?.onKeyboardChange(false, height - lastHeight)
            lastHeight = height
            return
        }
    }

    companion object
}
