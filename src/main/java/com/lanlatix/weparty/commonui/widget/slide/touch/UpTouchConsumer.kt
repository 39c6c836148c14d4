/*
 * Drags a slider view upward, keeping its translationY negative, and on release either finishes
 * the slide toward -slideLength or restores it. onTouch captures the start point on ACTION_DOWN.
 * ACTION_MOVE moves the view only while the new offset is below zero. ACTION_UP reports a tap or
 * picks between slider.animateTo and slideTo. onAnimationUpdate feeds animator values back into
 * translationY and the notifier. Percentages use the absolute offset, so upward travel still reads
 * from 0 to 100.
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

class UpTouchConsumer(
    builder: SlideBuilder,
    notifier: SlideListener,
    private val slideLength: Float
) : AbsTouchConsumer(builder, notifier) {

    override val direction: SlideDirection = SlideDirection.UP
    private var isSliding = false
    /**
     * Written only by updateDirection after the pointer is at least touchSlop from
     * prevTranslationY(). For this consumer, movedBackward is the flag that counts toward
     * finishing. Neither flag is cleared on ACTION_DOWN.
     */
    var movedBackward = false
    var movedForward = false

    /**
     * Pixel threshold separating a tap from a drag.
     */
    private val touchSlop = ViewConfiguration.get(builder.slider.context).scaledTouchSlop

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        try {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {

                    startX = event.rawX
                    startY = event.rawY
                    isSliding = false

                    startTranslationY = builder.slider.translationY
                }
                MotionEvent.ACTION_MOVE -> {
                    val dy = event.rawY - startY
                    val translationY = translation()
                    // Offset is translation() plus vertical travel, which is negative when moving
                    // up. With slideLength 400, an endTranslationY of -100 gives 25 percent
                    // through abs().
                    val endTranslationY = translationY + dy
                    //根据滑动变化计算出滑动的百分比
                    val percentage =
                        (abs(endTranslationY) * 100 / slideLength).coerceIn(0f, 100f)

                    updateDirection(event)

                    // Only negative offsets move the view. A result at or below the start declines
                    // the event after updateDirection has run.
                    if (endTranslationY < 0) {

                        isSliding = true
                        notifier.onSlide(percentage, SlideDirection.UP)

                        builder.slider.translationY = endTranslationY
                    } else {
                        return false//往下滑动不处理
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // With no slide in this gesture and travel under touchSlop on both axes, the
                    // UP is passed on as a tap and declined.
                    if (!isSliding && abs(startX - event.rawX) < touchSlop && abs(startY - event.rawY) < touchSlop) {
                        //没有滑动，就认为是单击事件
                        notifier.onTouch(event)
                        return false
                    } else {
                        val dy = event.rawY - startY
                        val translationY = translation()
                        val endTranslationY = translationY + dy
                        //根据滑动的偏移量和滑动的方向判断是否要还原位置
                        val percentage =
                            (abs(endTranslationY) * 100 / slideLength).coerceIn(0f, 100f)
                        // Upward travel makes the difference negative. For example, startY 500 and
                        // rawY 480 with slop 16 give -20, which is past -16.
                        val movedPastSlop = event.rawY - startY < -touchSlop
                        // Finishes above builder.distance when the finger rose past the slop or
                        // last moved backward. The target is -slideLength because the slide runs
                        // upward.
                        if (percentage > builder.distance && (movedPastSlop || movedBackward)) {
                            slider.animateTo(
                                endTranslationY,
                                -slideLength,
                                true
                            )
                        } else {
                            // The restore path from the comment above, with 0f.
                            slider.slideTo(endTranslationY, 0f)
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (isSliding) {
                        // A cancelled drag is returned from the view's current translationY.
                        slider.slideTo(builder.slider.translationY, 0f)
                    }
                }
                else -> {
                    // Other actions, such as extra pointers, are declined.
                    return false
                }
            }
        } finally {
            // In finally so early returns still record the latest coordinates.
            lastY = event.rawY
            lastX = event.rawX
        }
        return true
    }

    private fun updateDirection(event: MotionEvent) {
        if (abs(event.rawY - prevTranslationY()) < touchSlop) return
        movedBackward = prevTranslationY() - event.rawY > 0
        movedForward = prevTranslationY() - event.rawY < 0
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Needs a float animator. Each frame sets translationY and reports abs-based progress in
        // the UP direction.
        val animatedValue = animation.animatedValue as Float
        builder.slider.translationY = animatedValue

        //根据滑动变化计算出滑动的百分比
        val percentage = (abs(animatedValue) * 100 / slideLength).coerceIn(0f, 100f)
        notifier.onSlide(percentage, SlideDirection.UP)
    }
}
