/*
 * Turns a float view into a draggable overlay window. It builds WindowManager.LayoutParams once in
 * init, then moves the window by rewriting the x and y of those same params and pushing them
 * through updateWindowLayout. onInterceptTouchEvent takes every touch away from the children, so
 * onTouchEvent alone decides between a drag and a tap. During ACTION_MOVE the window follows the
 * raw finger delta, held inside maxX and maxY. On ACTION_UP a drag may end in snapToEdge, while a
 * tap goes to the first clickable child under the finger or to the view itself.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import android.animation.ValueAnimator
import android.graphics.PixelFormat
import android.graphics.Point
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import app.floatwindow.helper.FloatWindowVariant
import app.im.log.Logger
import com.lanlatix.frame.util.ClickDebounceUtil
import com.lanlatix.frame.util.ScreenUtils
import kotlin.math.abs
import kotlin.math.max

abstract class BaseDragFloatView(baseFloatData: FloatWindowVariant) : BaseWindowFloatView(baseFloatData) {

    companion object {

    }

    /**
     * Only the latest snap animator of each direction is kept here, so destroy can cancel it
     * before its update listener writes to a removed window.
     */
    var toLeftAnim: ValueAnimator? = null
    var toRightAnim: ValueAnimator? = null

    /**
     * Paging touch slop in pixels. On ACTION_UP, finger travel beyond this on either axis is one
     * of the two conditions for treating the gesture as a drag.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledPagingTouchSlop

    // 按下的位置
    private val downPoint = Point()
    // 最后一次触发 move 的位置
    private val lastPoint = Point()
    // 当前 move 的位置
    private val currentPoint = Point()

    // 移动过程中的最大位置
    private val maxPoint = Point()

    // 最大位置（小于该数值才可以继续移动）
    var maxX = ScreenUtils.getScreenWidth() - layoutParamWidth
    /**
     * Both bounds are exclusive in moveWindowBy. For example, a 1920-pixel screen height and a
     * layoutParamHeight of 300 give maxY 1620, so y may range from 0 to 1619.
     */
    var maxY = ScreenUtils.getScreenHeight() - layoutParamHeight

    /**
     * Built once in init and then changed in place by dragging and by the snap animators.
     * getWindowParams hands out this same instance.
     */
    private val windowParams: WindowManager.LayoutParams

    override fun getWindowParams(): WindowManager.LayoutParams = windowParams

    init {
        val params = WindowManager.LayoutParams()
        params.run {
            width = layoutParamWidth
            height = layoutParamHeight
            format = PixelFormat.TRANSLUCENT
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or       //不能抢占聚焦点
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or     //排除式触摸事件处理，包括外部和内部
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or    //允许窗口扩展至屏幕之外
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH    //接收窗口外部的触摸事件
            gravity = Gravity.START or Gravity.TOP
        }

        // Saved coordinates are used only when both X and Y are non-null. Otherwise the window
        // starts on an edge: a 1080-pixel screen width and a width of 200 give x = 880 unless
        // getFixedLocation reports 1.
        val x = layoutParamX
        val y = layoutParamY
        if (x != null && y != null) {
            params.x = x
            params.y = y
        } else {
            // 1: 左侧, 4: 顶部
            params.x = if (getFixedLocation() == 1) {
                0
            } else {
                ScreenUtils.getScreenWidth() - params.width
            }
            params.y = if (getFixedLocation() == 4) {
                0
            } else {
                ScreenUtils.getScreenHeight() - params.height
            }
        }
        windowParams = params
    }

    /**
     * Consulted only at the end of a drag, never after a tap.
     */
    abstract fun shouldSnapToEdge(): Boolean

    /**
     * Checked in list order on a tap, and the first view containing the raw touch point gets the
     * click. A null list, or no hit, falls back to this view's performClick.
     */
    abstract fun getClickableViews(): List<View>?

    abstract val layoutParamWidth: Int

    abstract val layoutParamHeight: Int

    abstract val layoutParamX: Int?

    abstract val layoutParamY: Int?

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true keeps children from receiving touches directly; clicks reach them only
        // through the hit test in onTouchEvent.
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED.
        val width = getDefaultSize(0, widthMeasureSpec)
        val height = getDefaultSize(0, heightMeasureSpec)
        setMeasuredDimension(width, height)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used so the window moving under the finger does not
                // shift the reference point.
                downPoint.x = event.rawX.toInt()
                downPoint.y = event.rawY.toInt()
                lastPoint.x = downPoint.x
                lastPoint.y = downPoint.y
            }
            MotionEvent.ACTION_MOVE -> {
                currentPoint.x = event.rawX.toInt()
                currentPoint.y = event.rawY.toInt()

                // The window moves by the delta since the previous move, not since the press: last
                // (100, 200) and current (105, 198) move it by (5, -2).
                moveWindowBy(currentPoint.x - lastPoint.x, currentPoint.y - lastPoint.y)

                // Keeps, per axis, the larger of the previous and current finger position of this
                // step.
                maxPoint.x = max(lastPoint.x, currentPoint.x)
                maxPoint.y = max(lastPoint.y, currentPoint.y)

                lastPoint.x = currentPoint.x
                lastPoint.y = currentPoint.y
            }
            MotionEvent.ACTION_UP -> {
                // A drag needs both travel beyond touchSlop and an end point that differs from the
                // press point; anything else falls through to click handling.
                if (abs(maxPoint.x - downPoint.x) > touchSlop || abs(maxPoint.y - downPoint.y) > touchSlop) {
                    if (lastPoint.x != downPoint.x || lastPoint.y != downPoint.y) {
                        // 拖动结束
                        if (shouldSnapToEdge()) {
                            snapToEdge()
                        }
                        return true
                    }
                }
                val clickableViews = getClickableViews()
                if (clickableViews != null) {
                    for (view in clickableViews) {
                        if (ClickDebounceUtil.isPointInView(view, event.rawX.toInt(), event.rawY.toInt())) {
                            view.performClick()
                            return true
                        }
                    }
                }
                performClick()
            }
        }
        // Every action is consumed so this view keeps receiving the rest of the gesture.
        return true
    }

    override fun destroy() {
        // The super call dispatches ON_DESTROY and clears the ViewModels first; then the animators
        // are cancelled so they stop updating the layout.
        super.destroy()
        toLeftAnim?.cancel()
        toLeftAnim = null
        toRightAnim?.cancel()
        toRightAnim = null
    }

    fun moveWindowBy(dx: Int, dy: Int) {
        // Each axis is checked on its own, and an out-of-range axis is left unchanged rather than
        // clamped: with x = 10 and dx = -15, the target -5 is rejected and x stays 10 while y may
        // still move.
        val newWindowX = dx + windowParams.x
        val newWindowY = dy + windowParams.y
        // Keep window boundaries.
        if (newWindowX >= 0 && newWindowX < maxX) {
            windowParams.x = newWindowX
        }
        if (newWindowY >= 0 && newWindowY < maxY) {
            windowParams.y = newWindowY
        }
        updateWindowLayout()
    }

    // 1: 左侧, 2: 右侧
    open fun getFixedLocation(): Int {
        // Decides by the horizontal centre of the view on screen. On a 1080-pixel screen, a view
        // at x = 400 with width 200 has its centre at 500, which is at most 540, so it returns 1.
        val location = IntArray(2)
        getLocationOnScreen(location)
        return if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            if (location[0] + layoutParamWidth / 2 <= ScreenUtils.getScreenWidth() / 2) { 1 } else { 2 }
        } else {
            if (location[0] + layoutParamWidth / 2 <= ScreenUtils.getScreenWidth() / 2) { 1 } else { 2 }
        }
    }

    fun snapToEdge() {
        // direction: 1 左, 2 右
        val fixedLocation = getFixedLocation()
        // fixedLocation is tested as bit flags: 1 and 2 pick the horizontal animation, 4 and 8 the
        // vertical snap.
        if (fixedLocation and 1 != 0) {
            animateToLeft()
        } else if (fixedLocation and 2 != 0) {
            animateToRight()
        }

        // gravity: 4 上, 8 下
        if (fixedLocation and 4 != 0) {
            snapToTop()
        } else if (fixedLocation and 8 != 0) {
            snapToBottom()
        }
    }

    fun snapToTop() {
        // FIXME: 不走动画
        for (i in 0 until lastPoint.y) {
            moveWindowBy(0, -1)
        }
    }

    fun snapToBottom() {
        // FIXME: 不走动画
        for (i in 0 until (ScreenUtils.getScreenHeight() - lastPoint.y)) {
            moveWindowBy(0, 1)
        }
    }

    fun animateToLeft() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        // Animates from the current on-screen x to 0 linearly over 100 ms. Each frame writes x
        // directly, bypassing the bounds check in moveWindowBy.
        val animator = ValueAnimator.ofInt(location[0], 0)
        animator.addUpdateListener { animation: ValueAnimator ->
            val newX = animation.animatedValue as Int
            windowParams.x = newX
            updateWindowLayout()
        }
        animator.interpolator = LinearInterpolator()
        animator.duration = 100
        toLeftAnim = animator
        animator.start()
    }

    fun animateToRight() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        // Same as animateToLeft, but the target is maxX, the right-most x that still keeps the
        // full width on screen.
        val animator = ValueAnimator.ofInt(location[0], maxX)
        animator.addUpdateListener { animation: ValueAnimator ->
            val newX = animation.animatedValue as Int
            windowParams.x = newX
            updateWindowLayout()
        }
        animator.interpolator = LinearInterpolator()
        animator.duration = 100
        toRightAnim = animator
        animator.start()
    }

    fun updateWindowLayout() {
        // A null token means the window has not been added, so there is nothing to update yet.
        // Failures are logged instead of thrown, so a drag or an animation frame cannot crash the
        // app.
        if (windowParams.token != null) {
            try {
                windowManager?.windowManager?.updateViewLayout(this, windowParams)
            } catch (exception: Throwable) {
                Logger.e("tag_float_view", "tag_float_drag_view, updateViewLayout crash, $exception")
            }
        }
    }
}
