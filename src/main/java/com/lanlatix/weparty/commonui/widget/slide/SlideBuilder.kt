/*
 * Collects settings for a Slide through chained calls that each return this same builder. build
 * passes the builder itself to Slide. Defaults are a 300 duration, decelerating easing, SELF as
 * the target and DOWN as the direction.
 */
package com.lanlatix.weparty.commonui.widget.slide

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideBuilder(internal val slider: View) {

    internal var duration = 300
    internal var cancelable = true
    internal var listeners: MutableList<Slide.SlideCallback> = ArrayList()
    internal var interpolator: TimeInterpolator? = DecelerateInterpolator()
    internal var slideTo: Slide.SlideTo = Slide.SlideTo.SELF
    internal var direction: Slide.SlideDirection = Slide.SlideDirection.DOWN
    internal var margin = 0
    /**
     * 距离
     */
    internal var distance = 40f

    /**
     * While this is true, setDirection returns without changing direction.
     */
    internal var directionLocked = false
    /**
     * 拖动监听
     */
    fun addListeners(listeners: List<Slide.SlideCallback>): SlideBuilder {
        // Appends the listeners in order and keeps duplicates. The vararg addListener passes its
        // listeners here.
        this.listeners.addAll(listeners)
        return this
    }

    fun addListener(vararg listeners: Slide.SlideCallback): SlideBuilder {
        return addListeners(listeners.toList())
    }

    /**
     * 创建 Slide 对象
     */
    fun build(): Slide {
        return Slide(this)
    }

    fun slideToParent(): SlideBuilder {
        // Changes the target from the SELF default to PARENT. The builder has no call that changes
        // it back.
        slideTo = Slide.SlideTo.PARENT
        return this
    }

    fun setDirection(direction: Slide.SlideDirection): SlideBuilder {
        if (!directionLocked) {
            this.direction = direction
        }
        return this
    }

    fun setDistance(distance: Float): SlideBuilder {
        this.distance = distance
        return this
    }
}
