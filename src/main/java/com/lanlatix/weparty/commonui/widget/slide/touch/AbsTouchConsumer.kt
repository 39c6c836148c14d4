package com.lanlatix.weparty.commonui.widget.slide.touch

import android.animation.ValueAnimator
import android.view.View
import com.lanlatix.weparty.commonui.widget.slide.Slide.SlideDirection
import com.lanlatix.weparty.commonui.widget.slide.SlideAnimator
import com.lanlatix.weparty.commonui.widget.slide.SlideBuilder
import com.lanlatix.weparty.commonui.widget.slide.SlideListener

/**
 * One drag gesture in one direction: the press point, the last point and the slider's translation
 * at the press.
 */
abstract class AbsTouchConsumer(
    protected val builder: SlideBuilder,
    protected val notifier: SlideListener
) : View.OnTouchListener, ValueAnimator.AnimatorUpdateListener {

    abstract val direction: SlideDirection

    protected var startX = 0f
    protected var startY = 0f
    protected var lastX = 0f
    protected var lastY = 0f
    protected var startTranslationX = 0f
    protected var startTranslationY = 0f

    protected val slider = SlideAnimator(builder, this, notifier)

    /** The translation at the press along this consumer's axis. */
    protected fun translation(): Float =
        if (direction == SlideDirection.UP || direction == SlideDirection.DOWN) startTranslationY else startTranslationX

    protected fun horizontalTranslation(): Float = startTranslationX

    protected fun prevTranslationX(): Float = lastX

    protected fun prevTranslationY(): Float = lastY
}
