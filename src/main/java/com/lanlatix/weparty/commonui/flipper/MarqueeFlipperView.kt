/*
 * A ViewFlipper with a 3000 ms flip interval and fixed slide animations that can switch to a child
 * either animated or instantly. An instant switch saves and clears both animations, changes the
 * child, then posts a restore of the saved pair after 380 ms. Detaching catches an
 * IllegalArgumentException from the base class and stops flipping instead.
 */
package com.lanlatix.weparty.commonui.flipper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ViewFlipper
import com.lanlatix.weparty.R

class MarqueeFlipperView(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs) {

    private var targetChild = 0
    var onShowListener: (View.(Int) -> Unit)? = null

    /**
     * Only the value 1 installs the in and out animations; any other value leaves the current ones
     * untouched.
     */
    var orientation = 1
        set(value) {
            field = value
            if (field == 1) {
                setInAnimation(context, R.anim.flip_anim_in)
                setOutAnimation(context, R.anim.flip_anim_out)
            }
        }

    init {
        flipInterval = 3000
        // Assigning here runs the setter and loads the animations, which the property initializer
        // alone does not do.
        orientation = 1
    }

    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
        } catch (e: IllegalArgumentException) {
            stopFlipping()
        }
    }

    fun <T> setAdapter(adapter: Adapter<T>) {
        // Children must already be added; with none this throws NullPointerException.
        if (childCount == 0) {
            throw NullPointerException()
        }
    }

    override fun setDisplayedChild(whichChild: Int) {
        super.setDisplayedChild(whichChild)
    }

    fun setDisplayedChild(whichChild: Int, smooth: Boolean) {
        if (smooth) {
            targetChild = whichChild
            setDisplayedChild(whichChild)
        } else {
            // 跳过动画直接设置
            targetChild = whichChild
            // 清除所有动画
            val inAnim = inAnimation
            // Both animations are saved first so they can be put back after the instant switch.
            val outAnim = outAnimation
            // With both animations cleared, the switch below happens with no transition.
            inAnimation = null
            outAnimation = null
            setDisplayedChild(whichChild)
            // 恢复动画
            postDelayed({ this.applyAnimations(inAnim, outAnim) }, 380)
        }
    }

    /**
     * Restores the saved pair as it was, including null if no animation had been set.
     */
    private fun MarqueeFlipperView.applyAnimations(
        inAnim: Animation?,
        outAnim: Animation?
    ) {
        inAnimation = inAnim
        outAnimation = outAnim
    }

    abstract class Adapter<T> {
    }
}
