/*
 * Drags a slider view downward with the finger, then on release either finishes the slide or
 * restores it. onTouch records the start point on ACTION_DOWN. Each ACTION_MOVE then shifts
 * builder.slider.translationY while the result stays positive. On ACTION_UP it reports a tap to
 * the notifier or hands off to slider.animateTo or slideTo. Animation frames return through
 * onAnimationUpdate, so the view and the reported percentage stay in step. Start, last and
 * translation fields are inherited state shared with the base consumer.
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

class DownTouchConsumer(
    builder: SlideBuilder,
    notifier: SlideListener,
    private val slideLength: Float
) : AbsTouchConsumer(builder, notifier) {

    override val direction: SlideDirection = SlideDirection.DOWN
    private var isSliding = false
    /**
     * Set only by updateDirection once the pointer is at least touchSlop from prevTranslationY().
     * They are not cleared on ACTION_DOWN, so a value carries into the next gesture until a new
     * move passes the slop.
     */
    var movedBackward = false
    var movedForward = false

    /**
     * Platform distance in pixels below which travel counts as a tap, not a drag.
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
                    // The end offset is translation() plus the raw finger travel since
                    // ACTION_DOWN. With slideLength 400, an endTranslationY of 100 gives 25
                    // percent, and 600 clamps to 100.
                    val endTranslationY = translationY + dy

                    //根据滑动变化计算出滑动的百分比
                    val percentage = (abs(endTranslationY) * 100 / slideLength).coerceIn(0f, 100f)
                    updateDirection(event)

                    // Only positive offsets move the view. At or above the start the event is
                    // declined and the view stays put, although updateDirection has already run.
                    if (endTranslationY > 0) {

                        isSliding = true
                        notifier.onSlide(percentage, SlideDirection.DOWN)

                        builder.slider.translationY = endTranslationY
                    } else {
                        return false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // A tap is an UP with no slide in this gesture and less than touchSlop of
                    // travel on both axes. The notifier receives it and the event is declined.
                    if (!isSliding && abs(startX - event.rawX) < touchSlop && abs(startY - event.rawY) < touchSlop) {

                        notifier.onTouch(event)
                        return false
                    } else {
                        val dy = event.rawY - startY
                        val translationY = translation()
                        val endTranslationY = translationY + dy

                        //根据滑动的偏移量和滑动的方向判断是否要还原位置
                        val percentage =
                            (abs(endTranslationY) * 100 / slideLength).coerceIn(0f, 100f)
                        val movedPastSlop = event.rawY - startY > touchSlop
                        // Completes only past builder.distance and when the finger went down more
                        // than touchSlop or last moved forward. For example, slideLength 400 and
                        // endTranslationY 160 give 40, enough when distance is 30.
                        if (percentage > builder.distance && (movedPastSlop || movedForward)) {
                            slider.animateTo(
                                endTranslationY,
                                slideLength,
                                true
                            )
                        } else {
                            // The restore branch named by the comment above, passing 0f.
                            slider.slideTo(endTranslationY, 0f);

                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (isSliding) {
                        // A cancelled drag is sent back with 0f from wherever the view now sits.
                        slider.slideTo(builder.slider.translationY, 0f)
                    }
                }
                else -> {
                    // Other actions, such as extra pointers, are declined.
                    return false
                }
            }
        } finally {
            // Kept in finally so the last position is stored even when a branch returns early.
            lastY = event.rawY
            lastX = event.rawX
        }

        return true
    }

    fun updateDirection(event: MotionEvent) {
        if (abs(event.rawY - prevTranslationY()) < touchSlop) return
        movedBackward = prevTranslationY() - event.rawY > 0
        movedForward = prevTranslationY() - event.rawY < 0
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs a float-valued animator. Each frame is written to translationY and
        // reported with the same percentage formula as a drag.
        val animatedValue = animation.animatedValue as Float
        builder.slider.translationY = animatedValue
        //根据滑动变化计算出滑动的百分比
        val percentage = (abs(animatedValue) * 100 / slideLength).coerceIn(0f, 100f)

        notifier.onSlide(percentage, SlideDirection.DOWN)
    }

}
