/*
 * Hosts a floating view in its own window that the user moves by long-pressing and then dragging,
 * and that can glide to a screen edge on release. Every touch first passes through a
 * GestureDetector whose long-press callback sets the shared dragging flag and vibrates. While that
 * flag is set, dispatchTouchEvent sends events to onTouchEvent instead of the children. Each move
 * shifts the WindowManager.LayoutParams by the raw pointer delta through moveWindowBy and
 * updateWindowLayout. On release, a subclass that enables shouldSnapToEdge gets snapToEdge, which
 * reads getFixedLocation's flags and animates or steps the window there.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import app.floatwindow.helper.FloatWindowVariant
import app.im.log.Logger
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtils
import kotlin.math.max

private const val TAG = "BaseLongPressDragFloatView"

// Edge flags returned by getFixedLocation()
private const val FIXED_LEFT = 1
/**
 * Distinct powers of two, so snapToEdge can test them with and; an override of getFixedLocation
 * may OR a horizontal and a vertical flag together.
 */
private const val FIXED_RIGHT = 2
private const val FIXED_TOP = 4
private const val FIXED_BOTTOM = 8

/**
 * 长按拖动的float view
 */
abstract class BaseLongPressDragFloatView(baseFloatData: FloatWindowVariant) : BaseWindowFloatView(baseFloatData) {
    /**
     * Set only by the long press; cleared on every ACTION_DOWN and ACTION_UP, so each new gesture
     * starts by dispatching to children.
     */
    private var dragging = false
    private val touchDownPoint = Point()
    /**
     * Previous raw pointer position; each move's delta is measured from it and it is then
     * overwritten.
     */
    private val lastTouchPoint = Point()
    private val currentTouchPoint = Point()
    private val maxTouchPoint = Point()
    /**
     * The long press stores the current raw position as the drag origin, so the first move does
     * not jump by the distance covered before the press was recognised.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            dragging = true
            lastTouchPoint.x = e.rawX.toInt()
            lastTouchPoint.y = e.rawY.toInt()
            vibrate()
        }
    })
    /**
     * Exclusive upper bounds for the window's x and y in moveWindowBy, and the end point of
     * animateToRight; e.g. screen width 1080 and view width 200 give maxX 880.
     */
    var maxX = ScreenUtils.getScreenWidth() - getLayoutParamWidth()
    var maxY = ScreenUtils.getScreenHeight() - getLayoutParamHeight()

    /**
     * Kept so destroy can cancel them.
     */
    var toRightAnim: ValueAnimator? = null
    var toLeftAnim: ValueAnimator? = null

    private val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams().apply {
        width = getLayoutParamWidth()
        height = getLayoutParamHeight()
        format = PixelFormat.TRANSLUCENT
        // Touches outside the view pass to windows behind it, and the window never takes focus.
        flags = (WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // Start/top gravity makes x and y plain offsets from the screen's top-left corner.
        gravity = Gravity.START or Gravity.TOP
        // 初始位置
        val x = getLayoutParamX()
        val y = getLayoutParamY()
        // Both coordinates are needed; otherwise the view is put in a corner, e.g. screen
        // 1080x2340, view 200x200 and flag FIXED_RIGHT give x 880 and y 2140, since y is 0 only
        // when the flag equals FIXED_TOP.
        if (x != null && y != null) {
            this.x = x
            this.y = y
        } else {
            this.x = if (getFixedLocation() == FIXED_LEFT) 0 else ScreenUtils.getScreenWidth() - this.width
            this.y = if (getFixedLocation() == FIXED_TOP) 0 else ScreenUtils.getScreenHeight() - this.height
        }
    }

    /**
     * Returns the same instance every time, so writes through it are what updateViewLayout
     * applies.
     */
    override fun getWindowParams(): WindowManager.LayoutParams {
        return layoutParams
    }

    abstract fun getLayoutParamWidth(): Int

    abstract fun getLayoutParamHeight(): Int

    abstract fun getLayoutParamX(): Int?

    abstract fun getLayoutParamY(): Int?

    override fun destroy() {
        super.destroy()
        // Stops the update listeners from writing params after destroy.
        toLeftAnim?.cancel()
        toLeftAnim = null
        toRightAnim?.cancel()
        toRightAnim = null
    }

    /**
     * The detector sees each event before the flag is checked, so a long press can fire
     * mid-gesture; from then on the children get no further events.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_DOWN) {
            dragging = false
        }
        return if (dragging) {
            onTouchEvent(ev)
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragging
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Always returns true so the view keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownPoint.x = event.rawX.toInt()
                touchDownPoint.y = event.rawY.toInt()
                lastTouchPoint.x = touchDownPoint.x
                lastTouchPoint.y = touchDownPoint.y
            }
            MotionEvent.ACTION_MOVE -> {
                currentTouchPoint.x = event.rawX.toInt()
                currentTouchPoint.y = event.rawY.toInt()

                // Without a long press the pointer is still tracked, but the window stays put;
                // e.g. last (500,800) and current (512,790) call moveWindowBy(12, -10).
                if (dragging) {
                    moveWindowBy(currentTouchPoint.x - lastTouchPoint.x, currentTouchPoint.y - lastTouchPoint.y)
                }

                maxTouchPoint.x = max(lastTouchPoint.x, currentTouchPoint.x)
                maxTouchPoint.y = max(lastTouchPoint.y, currentTouchPoint.y)

                lastTouchPoint.x = currentTouchPoint.x
                lastTouchPoint.y = currentTouchPoint.y
            }
            MotionEvent.ACTION_UP -> {
                if (dragging && shouldSnapToEdge()) {
                    snapToEdge()
                }
                dragging = false
            }
        }
        return true
    }

    open fun shouldSnapToEdge(): Boolean = false

    /**
     * Horizontal and vertical flags are handled independently; left wins over right and top over
     * bottom if both are set.
     */
    private fun snapToEdge() {
        val fixedLocation = getFixedLocation()
        if (fixedLocation and FIXED_LEFT != 0) {
            animateToLeft()
        } else if (fixedLocation and FIXED_RIGHT != 0) {
            animateToRight()
        }
        if (fixedLocation and FIXED_TOP != 0) {
            moveUp()
        } else if (fixedLocation and FIXED_BOTTOM != 0) {
            moveDown()
        }
    }

    /**
     * Compares the view's horizontal centre with the screen's: screen 1080, width 200, x 300 gives
     * 400 ≤ 540 and FIXED_LEFT; x 500 gives 600 and FIXED_RIGHT.
     */
    open fun getFixedLocation(): Int {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return if (context.resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL) {
            if (location[0] + getLayoutParamWidth() / 2 <= ScreenUtils.getScreenWidth() / 2) {
                FIXED_LEFT
            } else {
                FIXED_RIGHT
            }
        } else {
            if (location[0] + getLayoutParamWidth() / 2 <= ScreenUtils.getScreenWidth() / 2) {
                FIXED_LEFT
            } else {
                FIXED_RIGHT
            }
        }
    }

    /**
     * Linear 100 ms animation from the current on-screen x to 0; it writes x directly, without
     * moveWindowBy's bounds check.
     */
    private fun animateToLeft() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val anim = ValueAnimator.ofInt(location[0], 0)
        anim.addUpdateListener(::onLeftAnimationUpdate)
        anim.interpolator = LinearInterpolator()
        anim.duration = 100
        toLeftAnim = anim
        anim.start()
    }

    private fun onLeftAnimationUpdate(animation: ValueAnimator) {
        val x = animation.animatedValue as Int
        getWindowParams().x = x
        updateWindowLayout()
    }

    private fun animateToRight() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val anim = ValueAnimator.ofInt(location[0], maxX)
        anim.addUpdateListener(::onRightAnimationUpdate)
        anim.interpolator = LinearInterpolator()
        anim.duration = 100
        toRightAnim = anim
        anim.start()
    }

    private fun onRightAnimationUpdate(animation: ValueAnimator) {
        val x = animation.animatedValue as Int
        getWindowParams().x = x
        updateWindowLayout()
    }

    /**
     * Steps the window up one pixel per call, repeated as many times as the last touch y, each
     * step pushing a layout update; e.g. y 600 means 600 updates.
     */
    private fun moveUp() {
        var step = lastTouchPoint.y
        while (step-- > 0) {
            moveWindowBy(0, -1)
        }
    }

    private fun moveDown() {
        var step = (ScreenUtils.getScreenHeight() - lastTouchPoint.y)
        while (step-- > 0) {
            moveWindowBy(0, 1)
        }
    }

    /**
     * Each axis is checked separately, and a value outside its range leaves that coordinate
     * unchanged instead of clamping it: maxX 880, x 875 and dx 10 give 885, so x stays 875 while y
     * can still move.
     */
    private fun moveWindowBy(x: Int, y: Int) {
        var newX = x + getWindowParams().x
        var newY = y + getWindowParams().y
        if (newX in 0 until maxX) {
            getWindowParams().x = newX
        }
        if (newY in 0 until maxY) {
            getWindowParams().y = newY
        }
        updateWindowLayout()
    }

    private fun updateWindowLayout() {
        // Skips the update while the params carry no window token; failures from updateViewLayout
        // are logged, not rethrown.
        if (getWindowParams().token != null) {
            try {
                windowManager?.windowManager?.updateViewLayout(this, getWindowParams())
            } catch (e: Throwable) {
                Logger.e("tag_float_view", "tag_float_drag_view, updateViewLayout crash, $e")
            }
        }
    }

    /**
     * One 50 ms pulse, through VibrationEffect from API 26 and the older duration call below it;
     * nothing happens without a vibrator, and errors are logged.
     */
    fun vibrate() {
        try {
            (AppUtil.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.let {
                if (it.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        @Suppress("DEPRECATION")
                        it.vibrate(50)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.w(TAG, "stay more than 2 seconds, vibrate fail, for ${e.message}", e)
        }
    }

}
