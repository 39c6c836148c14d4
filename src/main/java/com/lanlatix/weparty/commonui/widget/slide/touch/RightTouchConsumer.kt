/*
 * Drags a slider view to the right and decides on release whether to finish the slide or restore
 * it. onTouch stores the start point on ACTION_DOWN. ACTION_MOVE shifts
 * builder.slider.translationX only while the new offset is positive. ACTION_UP either reports a
 * tap or chooses between slider.animateTo and slideTo. onAnimationUpdate applies animator frames
 * to translationX and reports progress in the same percentage form as a drag.
 */
package com.lanlatix.weparty.commonui.widget.slide.touch

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.lanlatix.weparty.commonui.widget.slide.Slide.SlideDirection
import com.lanlatix.weparty.commonui.widget.slide.SlideBuilder
import com.lanlatix.weparty.commonui.widget.slide.SlideListener
import com.lanlatix.weparty.commonui.widget.slide.slideTo
import kotlin.math.abs

class RightTouchConsumer(
    builder: SlideBuilder,
    notifier: SlideListener,
    private val slideLength: Float
) : AbsTouchConsumer(builder, notifier) {

    override val direction: SlideDirection = SlideDirection.RIGHT
    private var isSliding = false
    /**
     * Updated only in updateDirection when the pointer is at least touchSlop from
     * prevTranslationX(). Neither flag is reset on ACTION_DOWN.
     */
    var movedBackward = false
    var movedForward = false

    /**
     * Pixel distance under which movement is treated as a tap.
     */
    private val touchSlop = ViewConfiguration.get(builder.slider.context).scaledTouchSlop

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        try {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                    isSliding = false

                    startTranslationX = builder.slider.translationX
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - startX
                    val translationX = translation()
                    // Offset is translation() plus horizontal finger travel since ACTION_DOWN.
                    // With slideLength 300, an endTranslationX of 75 gives 25 percent, and
                    // anything past 300 clamps to 100.
                    val endTranslationX = translationX + dx

                    //根据滑动变化计算出滑动的百分比
                    val percentage =
                        (abs(endTranslationX) * 100 / slideLength).coerceIn(0f, 100f)
                    updateDirection(event)

                    // Leftward results at or below zero leave the view in place and decline the
                    // event, after updateDirection has already run.
                    if (endTranslationX > 0) {

                        isSliding = true
                        notifier.onSlide(percentage, SlideDirection.RIGHT)

                        builder.slider.translationX = endTranslationX
                    } else {
                        return false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // No slide this gesture and under touchSlop on both axes counts as a tap.
                    // Unlike the other axes' consumers, this branch returns true.
                    if (!isSliding && abs(startX - event.rawX) < touchSlop && abs(startY - event.rawY) < touchSlop) {
                        //没有滑动，就认为是单击事件
                        notifier.onTouch(event)
                        return true
                    }
                    val dx = event.rawX - startX
                    // The release offset uses horizontalTranslation() while ACTION_MOVE uses
                    // translation().
                    val translationX = horizontalTranslation()
                    val endTranslationX = translationX + dx

                    //根据滑动的偏移量和滑动的方向判断是否要还原位置
                    val percentage =
                        (abs(endTranslationX) * 100 / slideLength).coerceIn(0f, 100f)
                    val movedPastSlop = event.rawX - startX > touchSlop
                    // Finishes only above builder.distance and when the finger moved right more
                    // than touchSlop or last moved forward. With slop 16, startX 100 and rawX 120,
                    // the 20 pixels of travel qualify.
                    if (percentage > builder.distance && (movedPastSlop || movedForward)) {
                        slider.animateTo(
                            endTranslationX,
                            slideLength,
                            true
                        )
                    } else {
                        // Below the threshold, slideTo with 0f takes the restore path described
                        // above.
                        slider.slideTo(endTranslationX, 0f)
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (isSliding) {
                        // On cancel after a drag, the view is sent back from its current
                        // translationX.
                        slider.slideTo(builder.slider.translationX, 0f)
                    }
                }
                else -> {
                    // Secondary pointer and other actions are declined.
                    return false
                }
            }
        } finally {
            // Runs even on early returns, so the last coordinates always match the newest event.
            lastY = event.rawY
            lastX = event.rawX
        }

        return true
    }

    private fun updateDirection(event: MotionEvent) {
        if (abs(event.rawX - prevTranslationX()) < touchSlop) return
        movedBackward = prevTranslationX() - event.rawX > 0
        movedForward = prevTranslationX() - event.rawX < 0
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Requires a float-valued animator. The value drives translationX, and listeners get the
        // same percentage they would during a drag.
        val animatedValue = animation.animatedValue as Float
        builder.slider.translationX = animatedValue

        //根据滑动变化计算出滑动的百分比
        val percentage = (abs(animatedValue) * 100 / slideLength).coerceIn(0f, 100f)
        notifier.onSlide(percentage, SlideDirection.RIGHT)
    }

}
