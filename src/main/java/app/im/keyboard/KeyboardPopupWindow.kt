/*
 * Measures the soft keyboard by showing a zero-width, full-height popup that resizes with the
 * input method, and reports height changes to a listener. start() registers a global-layout
 * listener and shows the popup over the activity's content view. On each layout pass the display
 * height is compared with the bottom of the popup's visible frame. Changes go through a single
 * KeyboardHeightNotifier runnable posted 100 ms later, so a burst of layouts delivers only the
 * last values. stop() cancels pending notifications, removes the listener and dismisses the popup,
 * and nothing is reported until setObserver has received a non-null observer.
 */
package app.im.keyboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import app.im.log.Logger
import com.lanlatix.frame.imkit.R
import java.lang.ref.WeakReference

class KeyboardPopupWindow @SuppressLint("InflateParams") internal constructor(private val activity: Activity) :
    PopupWindow(activity), KeyboardWindowController {

    companion object

    private val parentView: View

    /**
     * Last measured height, compared on each layout pass so unchanged values are not reported
     * again.
     */
    private var currentKeyboardHeight = 0
    /**
     * Starts at 0 and only moves down, to the smallest reading seen. Reported heights are offset
     * from it, so after a reading of -20 a later 800 is reported as 820.
     */
    private var minKeyboardHeight = 0
    /**
     * Set by start() and cleared by stop(), so delayed show retries that are still pending do
     * nothing after stop().
     */
    private var isShowRequested = false

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var heightNotifier: KeyboardHeightNotifier? = null

    init {
        // The popup's own content view (PopupWindow.getContentView) is the one the code below reads.
        setContentView((activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.im_keyboard_popupwindow, null, false))
        // ADJUST_RESIZE makes the popup's window shrink above the keyboard, which is what lets its
        // visible frame show the keyboard's top edge.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        parentView = activity.findViewById<View>(android.R.id.content)!!
        // Zero width keeps the popup from covering anything, while full height lets its frame
        // track the screen.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
    }

    private fun getScreenOrientation(): Int {
        return activity.resources.configuration.orientation
    }

    private fun updateKeyboardHeight(keyboardHeight: Int, orientation: Int) {
        if (currentKeyboardHeight == keyboardHeight) return

        currentKeyboardHeight = keyboardHeight
        if (keyboardHeight < minKeyboardHeight) {
            minKeyboardHeight = currentKeyboardHeight
        }
        // Cancelling before reposting means that only the newest values reach the listener.
        contentView.removeCallbacks(heightNotifier)

        heightNotifier?.setOrientation(orientation)
        // 100 px is the open threshold: a reading of 40 counts as closed.
        heightNotifier?.setKeyboardOpen(keyboardHeight >= 100)
        heightNotifier?.setBaseHeight(keyboardHeight - minKeyboardHeight)
        contentView.postDelayed(heightNotifier, 100L)
    }

    private fun showPopupInternal(parent: View, gravity: Int, x: Int, y: Int) {
        if (!isShowRequested)
            return

        // The first attempt in showAtLocation may already have shown the popup, so it is dismissed
        // before being shown again.
        dismiss()
        contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        super.showAtLocation(parent, gravity, x, y)
    }

    private fun refreshKeyboardHeight() {
        val point = Point()
        activity.windowManager.defaultDisplay.getSize(point)

        val visibleRect = Rect()
        contentView.getWindowVisibleDisplayFrame(visibleRect)

        val orientation = getScreenOrientation()
        // Example: a display height of 2340 and a frame bottom of 1500 give 840.
        val keyboardHeight = point.y - visibleRect.bottom
        if (keyboardHeight == 0) { // IME hidden
            updateKeyboardHeight(0, orientation)
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                updateKeyboardHeight(keyboardHeight, orientation)
            } else {
                updateKeyboardHeight(keyboardHeight, orientation)
            }
        }
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        // Shows immediately, then tries again after 500 ms through showPopupInternal, and after a
        // further 1000 ms if that fails. The retries respect isShowRequested, but this first call
        // does not.
        if (activity.isFinishing || activity.isDestroyed)
            return
        // 先尝试显示
        try {
            super.showAtLocation(parent, gravity, x, y)
        } catch (_: Exception) {}
        // 延迟后再次尝试
        contentView.postDelayed({
            if (activity.isFinishing || activity.isDestroyed) {
                return@postDelayed
            }
            try {
                showPopupInternal(parent, gravity, x, y)
            } catch (ex: Exception) {
                Logger.e("tag_im_keyboard", "retryShowPopup", ex)
                // 失败后再延迟重试一次
                contentView.postDelayed({
                    if (activity.isFinishing || activity.isDestroyed) {
                        return@postDelayed
                    }
                    try {
                        showPopupInternal(parent, gravity, x, y)
                    } catch (_: Exception) {
                    }
                }, 1000)
            }
        }, 500)

    }

    /**
     * A null observer is ignored and the previous notifier is kept.
     */
    override fun setObserver(observer: KeyboardHeightListener?) {
        if (observer != null) {
            heightNotifier = KeyboardHeightNotifier(observer)
        }
    }

    override fun start() {
        if (!isShowing) {
            isShowRequested = true
            // The listener is created once and reused, so the instance removed in stop() is the
            // one that was added.
            if (layoutListener == null) {
                layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    // On API 24+ measurements are skipped while the activity is in multi-window
                    // mode.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !activity.isInMultiWindowMode) {
                        refreshKeyboardHeight()
                    }
                }
            }

            contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

            // Fully transparent background, so the popup stays invisible.
            setBackgroundDrawable(ColorDrawable(0))
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    override fun stop() {
        isShowRequested = false
        contentView.removeCallbacks(heightNotifier)
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        dismiss()
    }

    /**
     * Holds the observer weakly, so the popup does not keep it alive; if it has been collected,
     * run() does nothing. Its fields are overwritten in place before each post.
     */
    internal class KeyboardHeightNotifier(observer: KeyboardHeightListener) : Runnable {
        private val observerRef = WeakReference(observer)
        private var orientation = 0
        private var isKeyboardOpen = false
        private var baseHeight = 0

        fun setKeyboardOpen(isKeyboardOpen: Boolean) {
            this.isKeyboardOpen = isKeyboardOpen
        }

        fun setOrientation(orientation: Int) {
            this.orientation = orientation
        }

        fun setBaseHeight(baseHeight: Int) {
            this.baseHeight = baseHeight
        }

        override fun run() {
            observerRef.get()?.onKeyboardHeightChanged(orientation, isKeyboardOpen, baseHeight)
        }
    }
}
