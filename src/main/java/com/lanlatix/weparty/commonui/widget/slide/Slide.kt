package com.lanlatix.weparty.commonui.widget.slide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.lanlatix.weparty.commonui.widget.slide.touch.AbsTouchConsumer
import com.lanlatix.weparty.commonui.widget.slide.touch.DownTouchConsumer
import com.lanlatix.weparty.commonui.widget.slide.touch.RightTouchConsumer
import com.lanlatix.weparty.commonui.widget.slide.touch.UpTouchConsumer

/**
 * Lets the builder's slider be dragged in one direction and flung out of its own or its parent's
 * bounds. Feed it the slider's touches through [onTouch].
 */
class Slide(private val builder: SlideBuilder) : View.OnTouchListener, SlideListener {

    enum class SlideTo { SELF, PARENT }

    enum class SlideDirection { UP, DOWN, RIGHT, HORIZONTAL }

    interface SlideCallback {
        fun onSlideProgress(progress: Float)

        fun onSlideFinished(isOut: Boolean)
    }

    private var consumer: AbsTouchConsumer? = null

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN || consumer == null) {
            consumer = createConsumer()
        }
        return consumer?.onTouch(v, event) ?: false
    }

    /** The distance that slides the slider fully out, measured now so the layout is done. */
    private fun slideLength(): Float {
        val target = if (builder.slideTo == SlideTo.PARENT) builder.slider.parent as? View ?: builder.slider else builder.slider
        val vertical = builder.direction == SlideDirection.UP || builder.direction == SlideDirection.DOWN
        return (if (vertical) target.height else target.width).toFloat()
    }

    private fun createConsumer(): AbsTouchConsumer {
        val length = slideLength()
        return when (builder.direction) {
            SlideDirection.UP -> UpTouchConsumer(builder, this, length)
            SlideDirection.DOWN -> DownTouchConsumer(builder, this, length)
            SlideDirection.RIGHT, SlideDirection.HORIZONTAL -> RightTouchConsumer(builder, this, length)
        }
    }

    /** A tap without a drag clicks the slider. */
    override fun onTouch(event: MotionEvent) {
        builder.slider.performClick()
    }

    override fun onDraggingChanged(isDragging: Boolean) {}

    override fun onSlide(percent: Float, direction: SlideDirection) {
        builder.listeners.forEach { it.onSlideProgress(percent) }
    }

    internal fun onFinished(isOut: Boolean) {
        builder.listeners.forEach { it.onSlideFinished(isOut) }
    }
}

/**
 * Animates the slider's translation from one value to another, telling the slide's callbacks when
 * it ends, and whether the slider went out.
 */
class SlideAnimator internal constructor(
    private val builder: SlideBuilder,
    private val listener: ValueAnimator.AnimatorUpdateListener,
    private val slide: SlideListener
) {
    fun animateTo(from: Float, to: Float, isOut: Boolean) {
        ValueAnimator.ofFloat(from, to).apply {
            duration = builder.duration.toLong()
            interpolator = builder.interpolator
            addUpdateListener(listener)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    (slide as? Slide)?.onFinished(isOut)
                }
            })
        }.start()
    }
}

/** Slides back to [to] without leaving. */
fun SlideAnimator.slideTo(from: Float, to: Float) = animateTo(from, to, false)
