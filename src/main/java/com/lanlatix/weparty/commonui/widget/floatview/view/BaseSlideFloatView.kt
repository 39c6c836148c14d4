/*
 * Gives a layout-hosted floating view swipe-to-dismiss: it intercepts every touch and feeds it to
 * a Slide helper set up with the subclass's direction. Slide progress fades the view and is passed
 * on to subclass hooks; a slide that ends out removes the view, otherwise opacity is restored. An
 * optional timer started on attach removes the view after a delay and is cancelled on detach.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import android.view.MotionEvent
import app.floatwindow.helper.FloatWindowSized
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.frame.util.removeUiCallback
import com.lanlatix.weparty.commonui.widget.slide.Slide
import com.lanlatix.weparty.commonui.widget.slide.SlideBuilder

/**
 * Also the progress below which computeAlpha keeps the view fully opaque.
 */
private const val DISTANCE = 10f
private const val AUTO_DISMISS_DELAY_TS = 3000L

abstract class BaseSlideFloatView(baseFloatData: FloatWindowSized) : BaseLayoutFloatView(baseFloatData) {
    private val slide = SlideBuilder(this)
        .slideToParent()
        .setDirection(getSlideDirection())
        .setDistance(DISTANCE)
        .addListener(object : Slide.SlideCallback {
            override fun onSlideProgress(progress: Float) {
                alpha = computeAlpha(progress)
                this@BaseSlideFloatView.onSlideProgress(progress)
            }

            override fun onSlideFinished(isOut: Boolean) {
                if (isOut) {
                    removeSelf("Slide To End")
                } else {
                    alpha = 1f
                }
                this@BaseSlideFloatView.onSlideFinished(isOut)
            }
        })
        .build()

    /**
     * One instance, so the same Runnable can be posted and later removed.
     */
    private val autoDismissRunnable = Runnable {
        removeSelf("Auto Dismiss")
    }

    /**
     * Read on attach and again on detach, so it should keep one value between them for the pending
     * removal to be cancelled.
     */
    open var autoDismiss: Boolean = false
    open var autoDismissDelayTs: Long = AUTO_DISMISS_DELAY_TS

    abstract fun getSlideDirection(): Slide.SlideDirection

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoDismiss) {
            // Clears an earlier post first, so attaching again does not queue a second dismissal.
            removeCallbacks(autoDismissRunnable)
            postUiDelayed(autoDismissRunnable, autoDismissDelayTs)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (autoDismiss) {
            removeUiCallback(autoDismissRunnable)
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Children never receive touches; all of them go to the slide.
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            slide.onTouch(this, it)
        }
        return true
    }

    open fun onSlideProgress(progress: Float) {

    }

    open fun onSlideFinished(isOut: Boolean) {

    }

    /**
     * Full opacity up to progress 10, then a linear fall to 0.2 at 100; e.g. progress 55 gives 1 -
     * 45 × 0.8 / 90 = 0.6.
     */
    private fun computeAlpha(progress: Float): Float {
        return if (progress > DISTANCE) {
            1f - (progress - DISTANCE) * 0.8f / (100f - DISTANCE)
        } else {
            1f
        }
    }

}
