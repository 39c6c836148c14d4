/*
 * Scrolls a vertical list by itself in fixed steps and blocks finger dragging. startRolling posts
 * an AutoRollTask; each run jumps to the last visible item, smooth-scrolls by the step distance
 * and reposts itself until the last item is visible, then calls stopRolling. The rolling flag
 * links the public methods and the task.
 */
package com.lanlatix.weparty.commonui.recycleview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.base.createLazy
import com.lanlatix.frame.util.ScreenUtils
import java.lang.ref.WeakReference

/**
 * LinearLayout 方向的 RecyclerView，会自动滚动。
 */
class AutoRollRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private var rolling = false
    var rollIntervalMs = 1500L
    var rollDistancePx = ScreenUtils.dpToPx(30f)

    /**
     * Interval and distance are passed to the task when it is constructed, so the task keeps the
     * values they held at that moment.
     */
    private val autoRollTask by createLazy { AutoRollTask(this, rollIntervalMs, rollDistancePx) }

    fun stopRolling() {
        rolling = false
        removeCallbacks(autoRollTask)
    }

    //拦截手指移动事件，关闭滑动
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Move events are consumed here so drags never reach RecyclerView; down and up still pass
        // through, so taps work.
        return if (ev.action == MotionEvent.ACTION_MOVE) {
            return true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    fun startRolling() {
        if (!rolling) {
            rolling = true
            postDelayed(autoRollTask, rollIntervalMs)
        }
    }

    class AutoRollTask(reference: AutoRollRecycleView, private val intervalMs: Long, private val distancePx: Int) : Runnable {
        /**
         * Held weakly so a pending post does not keep the view alive.
         */
        private val reference: WeakReference<AutoRollRecycleView> by createLazy { WeakReference(reference) }
        override fun run() {
            reference.get()?.also { view ->
                if (view.rolling) {
                    val layoutMgr = view.layoutManager as? LinearLayoutManager
                    val totalCount = view.adapter?.itemCount ?: 0
                    val lastPos = layoutMgr?.findLastVisibleItemPosition() ?: 0
                    view.scrollToPosition(lastPos)
                    view.smoothScrollBy(0, distancePx, LinearInterpolator())
                    // With 10 items, a last visible position of 9 ends rolling; an empty adapter
                    // yields position -1 and count 0, which also stops.
                    if (totalCount == lastPos + 1) {
                        view.stopRolling()
                    } else {
                        view.postDelayed(view.autoRollTask, intervalMs)
                    }
                }
            }
        }
    }

    companion object
}
