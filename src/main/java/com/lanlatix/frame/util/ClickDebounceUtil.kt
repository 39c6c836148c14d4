/*
 * Click helpers for views. The delayed listener runs the action only after clicks have stopped for
 * the given delay. The throttled listener runs it at most once per interval. The position helpers
 * return locations in window or screen coordinates. Each listener kind keeps its per-view state in
 * its own view tag, so listeners of the same kind on one view share that state.
 */
package com.lanlatix.frame.util

import android.os.SystemClock
import android.view.View

fun View.setDelayedClickListener(delay: Long = 200, action: (view: View) -> Unit) {
    this.setOnClickListener(createDelayedClickListener(delay, action))
}

fun isPointInView(view: View, x: Int, y: Int): Boolean {
    val location = intArrayOf(0, 0)
    view.getLocationOnScreen(location)
    val left = location[0]
    val top = location[1]
    val right = left + view.measuredWidth
    val bottom = top + view.measuredHeight
    // Both ends of each range are inclusive, so a point one pixel past the right or bottom edge
    // still counts as inside. The size comes from the measured size, not the laid-out size.
    return y in top..bottom && x in left..right
}

fun createThrottledClickListener(
    intervalMs: Long,
    action: (view: View) -> Unit
): View.OnClickListener {
    return View.OnClickListener { view ->
        handleThrottledClick(intervalMs, action, view)
    }
}

fun View.setThrottledClickListener(
    intervalMs: Long = 200,
    action: (view: View) -> Unit
) {
    this.setOnClickListener(createThrottledClickListener(intervalMs, action))
}

fun createDelayedClickListener(
    delay: Long,
    action: (view: View) -> Unit
): View.OnClickListener {
    return View.OnClickListener { view ->
        handleDelayedClick(action, delay, view)
    }
}

private fun handleDelayedClick(
    action: (view: View) -> Unit,
    delay: Long,
    view: View
) {
    var task = view.getTag(R.id.click_debounce_action) as? DelayedClickRunnable
    if (task == null) {
        task = DelayedClickRunnable(view, action)
        view.setTag(R.id.click_debounce_action, task)
    } else {
        // The runnable in the tag is reused and only its action is swapped for the newest one, so
        // removeCallbacks can find the pending run.
        task.block = action
    }
    // Cancelling before reposting keeps at most one pending run per view: with a delay of 200,
    // clicks at 0, 100 and 250 ms run the action once, at 450 ms.
    view.removeCallbacks(task)
    view.postDelayed(task, delay)
}

fun View.getLocationInWindow(): IntArray {
    val location = intArrayOf(0, 0)
    this.getLocationInWindow(location)
    return location
}

fun View.getCenterInWindow(): IntArray {
    return this.getLocationInWindow().apply {
        this[0] = (this[0] + this@getCenterInWindow.width / 2f).toInt()
        this[1] = (this[1] + this@getCenterInWindow.height / 2f).toInt()
    }
}

private fun handleThrottledClick(
    intervalMs: Long,
    action: (view: View) -> Unit,
    view: View
) {
    val currentTime = SystemClock.uptimeMillis()
    // Ignored clicks do not update the stored time: with an interval of 200, clicks at 1000, 1150
    // and 1250 ms fire at 1000 and 1250.
    val lastClickTime = view.getTag(R.id.click_timestamp) as? Long ?: 0L
    if (currentTime - lastClickTime <= intervalMs) {
        return
    }
    view.setTag(R.id.click_timestamp, currentTime)
    action(view)
}

/** The location and centre in window, and the hit test, for callers that name the object. */
object ClickDebounceUtil {
    fun getLocationInWindow(view: View): IntArray = view.getLocationInWindow()

    fun getCenterInWindow(view: View): IntArray = view.getCenterInWindow()

    fun isPointInView(view: View, x: Int, y: Int): Boolean = com.lanlatix.frame.util.isPointInView(view, x, y)
}
