/*
 * A ConstraintLayout that follows a one-finger vertical drag through translationY. On release it
 * either hides itself after a far enough upward drag or animates back to its rest position. All
 * work happens in onTouchEvent: down records the rest position and arms a click, and move turns
 * finger travel into damped translation clamped to the range onMeasure sets. Up or cancel then
 * picks click, hide or return, and sets settling so later events are ignored until the next down.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.floatwindow.TouchDispatchListener
import kotlin.math.abs

open class SwipeToTopConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Used only for the return animation; hide itself switches visibility at once.
         */
        private const val HIDE_ANIM_DURATION = 300L
    }

    private var onHideListener: ((HideMode) -> Unit)? = null
    private var hidden = false
    private var hideMode = HideMode.MODE_AUTO // default auto mode

    /**
     * Raw pixels, not scaled by density. It is compared with travel since the last applied step,
     * so slow moves add up until they pass it.
     */
    private val touchSlop = 5 // 检测手指移动时的大小相对于小的值来说比较敏感
    /**
     * Inside the clamp range, steps of one pixel or less leave translationY unchanged.
     */
    private val minDelta = 1 // 避免非常小的移动幅度
    private var maxTranslationY = 500f
    private var minTranslationY = -500f // 最小的值=-最大值 -> 效果：从顶部滑出消失
    private val hideDistance = 50f // 拖动后执行隐藏的阈值
    /**
     * Ratio of finger travel to translation: a 20 px move shifts the view 8 px.
     */
    private var dragFactor = .4f // 拖动因子

    private var downY = 0f
    private var lastY = 0f
    /**
     * Base for the next move step; it is reset to the current translationY after every applied
     * step.
     */
    private var dragStartTranslation = 0f
    private var measuredViewHeight = 0
    private var restTranslationY = 0f

    private var settling = false // 抬起后忽略后续事件，直到下一次按下
    private var clickPending = false // 区分是点击还是拖动
    private var animator: ValueAnimator? = null

    private var touchDispatchListener: TouchDispatchListener? = null

    private fun updateTranslationFromAnimator(valueAnimator: ValueAnimator) {
        translationY = (valueAnimator.animatedValue as Float)
    }

    fun markHidden() { hidden = true }

    /**
     * Calls the listener before going GONE, with no animation; a swipe passes MODE_MANUAL.
     */
    open fun hide(mode: HideMode) {
        onHideListener?.invoke(mode)
        visibility = View.GONE
        markHidden()
        hideMode = mode
    }

    /**
     * The drag range is the measured height in either direction, so a 200 px view can move from
     * -200 to 200 and leave fully through the top.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredViewHeight = measuredHeight
        maxTranslationY = measuredHeight.toFloat()
        minTranslationY = -maxTranslationY
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only single-pointer events are forwarded, before any handling below. event.action is
        // compared whole, so pointer actions of extra fingers fall to the else branch.
        if (event.pointerCount == 1) {
            touchDispatchListener?.onTouchDispatchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                lastY = downY
                // The rest position is taken at down, unless a return animation is still running
                // toward it. The return animation targets it, and the hide test measures upward
                // distance from it.
                if (animator?.isRunning != true) restTranslationY = translationY
                dragStartTranslation = translationY // changed with translationY
                settling = false
                clickPending = true
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (settling) return true
                val delta = event.y - lastY
                if (abs(delta) > touchSlop) {
                    if (clickPending) {
                        // A return animation still running stops once the drag starts; a tap lets
                        // it finish.
                        animator?.cancel()
                        dragStartTranslation = translationY
                    }
                    clickPending = false
                    // Example: base 0 and a 30 px upward move give -12.
                    val newTrans = dragStartTranslation + delta * dragFactor
                    if (newTrans > maxTranslationY) {
                        translationY = maxTranslationY
                    }else if (newTrans < minTranslationY) {
                        translationY = minTranslationY
                    }else {
                        if (abs(newTrans - translationY) > minDelta) {
                            translationY = newTrans
                        }
                    }
                    // Both advance only when a step passes touchSlop, so the next delta is
                    // measured from the last applied point.
                    lastY = event.y
                    dragStartTranslation = translationY
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (settling) return true
                // No step ever passed touchSlop, so the gesture counts as a tap; ACTION_CANCEL
                // also clicks in that case.
                if (clickPending) {
                    performClick()
                }else {
                    // Only upward travel can hide: rest 0 and translation -60 give 60, which is
                    // above 50, so it hides; any downward drag returns.
                    if (restTranslationY - translationY > hideDistance) {
                        hide(HideMode.MODE_MANUAL)
                    }else {
                        // Drops any earlier animator before replacing it, so two cannot drive
                        // translationY at once.
                        animator?.cancel()
                        animator = ValueAnimator.ofFloat(translationY, restTranslationY).apply {
                            duration = HIDE_ANIM_DURATION
                            interpolator = DecelerateInterpolator()
                            addUpdateListener {
                                updateTranslationFromAnimator(it)
                            }
                        }
                        animator?.start()
                    }
                }
                settling = true
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    fun setOnHideListener(listener: (HideMode) -> Unit) {
        this.onHideListener = listener
    }

    fun setTouchDispatchEventListener(listener: TouchDispatchListener) {
        touchDispatchListener = listener
    }
}
