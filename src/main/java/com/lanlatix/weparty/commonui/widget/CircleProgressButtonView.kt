/*
 * Draws a press-and-hold button as two concentric circles with a progress arc on the outer ring,
 * and reports the hold to a ProgressListener. A touch down posts a delayed message. If the finger
 * is still down 500 ms later, the handler calls onPressStart, animates the circles for 150 ms and
 * starts a 0 to 360 degree sweep. Each step of the sweep stores sweepAngle for onDraw. Lifting or
 * cancelling shrinks the circles back and reports onPressCancel or onLongPress, depending on how
 * long the sweep ran. The pressing and completed flags are shared by touch handling and animator
 * callbacks, and they decide which outcome fires.
 */
package com.lanlatix.weparty.commonui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lanlatix.weparty.R

class CircleProgressButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Identifies the delayed long-press message, so removeMessages on cancel or quick release
         * drops only that pending message.
         */
        private const val LONG_PRESS_MESSAGE_WHAT = 1
    }

    private var arcPaint: Paint? = null
    private var outerPaint: Paint? = null
    private var innerPaint: Paint? = null

    private var outerRadius = 0f
    private var innerRadius = 0f
    /**
     * Resting outer radius captured in onMeasure; every shrink-back animation returns outerRadius
     * to it, as it returns innerRadius to innerBaseRadius.
     */
    private var targetRadius = 0f
    private var innerBaseRadius = 0f

    /**
     * onDraw paints the progress arc only while this is true; it is set when a radius animation
     * ends with the finger still down and cleared on release and cancel.
     */
    private var showArc = false
    private var sweepAngle = 0f

    /**
     * Both are milliseconds, filled from attributes given in seconds; a release before
     * minDurationMs of sweep counts as a cancel, and maxDurationMs sets the sweep length.
     */
    private var minDurationMs = 0
    private var maxDurationMs = 10000

    private var progressWidth = 18f
    private var progressColor = 0

    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * True once the sweep reached 360 degrees while held and onLongPress was sent, so the
     * following ACTION_UP does not report a second time.
     */
    private var completed = false

    /**
     * Compared on release against longPressThresholdMs to tell a quick tap from a hold.
     */
    private var releaseTime = 0L
    private var pressTime = 0L
    private var pressing = false

    private val longPressThresholdMs = 500L

    /**
     * 触发监听器
     */
    private var listener: ProgressListener? = null

    /**
     * 进度弧动画，0 到 360 度
     */
    private val mProgressAni by lazy {
        // The duration is read from maxDurationMs when the animator is first accessed, plus 300
        // ms; for example, 10 s gives a 10300 ms sweep.
        ValueAnimator.ofFloat(0f, 360f).apply {
            duration = (maxDurationMs + 300).toLong()
        }
    }

    /**
     * Bound to the main looper, so the delayed long-press message is handled on the UI thread, the
     * same thread as the animators and invalidate calls.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == LONG_PRESS_MESSAGE_WHAT) {
                // Only acts if the finger is still down when the 500 ms delay elapses.
                if (pressing) {
                    listener?.onPressStart()
                    // Over 150 ms the outer radius grows by a third and the inner radius drops to
                    // 70%, e.g. 30 becomes 39.9 and 20 becomes 14; then the progress sweep begins.
                    startRadiusAnimation(outerRadius, outerRadius * 1.33f, innerRadius, innerRadius * 0.7f)
                    startProgress()
                }
            }
        }
    }

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressButtonView)
        // With no attributes set, the minimum is 0 ms and the maximum 10000 ms.
        minDurationMs = typedArray.getInt(R.styleable.CircleProgressButtonView_minSeconds, 0) * 1000
        maxDurationMs = typedArray.getInt(R.styleable.CircleProgressButtonView_maxSeconds, 10) * 1000
        // The 12 default is in pixels and replaces the field's initial 18.
        progressWidth = typedArray.getDimension(R.styleable.CircleProgressButtonView_progressWidth, 12f)
        progressColor = typedArray.getColor(R.styleable.CircleProgressButtonView_progressColor, Color.parseColor("#6ABF66"))
        typedArray.recycle()
        // Paints are built after progressColor is read, so the arc paint takes the attribute
        // colour.
        initPaints()
    }

    private fun initPaints() {
        outerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#DDDDDD")
        }
        innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FFFFFF")
        }
        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = progressColor
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Radii depend only on the measured width. A 200 px wide view gives outer 75 and inner
        // 56.25, and the 1.33x grow reaches 99.75, still inside the 100 px half width.
        outerRadius = viewWidth / 2f * 0.75f
        targetRadius = outerRadius

        innerBaseRadius = outerRadius * 0.75f
        innerRadius = innerBaseRadius
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw outer circle
        outerPaint?.let {
            // The outer circle is filled first and the inner one drawn over it, which leaves a
            // ring; the arc is drawn last, on top.
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, outerRadius, it)
        }
        // Draw inner circle
        innerPaint?.let {
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, innerRadius, it)
        }
        // Draw arc
        if (showArc) {
            drawProgressArc(canvas)
        }
    }

    private fun startProgress() {
        mProgressAni.start()
        mProgressAni.addUpdateListener {
            sweepAngle = it.animatedValue as Float
            invalidate()
        }
        mProgressAni.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // cancel() also ends the animator and reaches this callback, but both cancel paths
            // clear pressing first; so only a sweep that runs to 360 degrees while held, with a
            // listener set, reports onLongPress and shrinks back.
            override fun onAnimationEnd(animation: Animator) {
                if (getOnProgressListener() != null && pressing) {
                    pressing = false
                    completed = true
                    listener?.onLongPress()
                    startRadiusAnimation(outerRadius, targetRadius, innerRadius, innerBaseRadius)
                    sweepAngle = 0f
                    invalidate()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    /**
     * Animates both radii together over 150 ms, both to grow on a long press and to shrink back to
     * targetRadius and innerBaseRadius; the end listener restarts the sweep only if the finger is
     * still down.
     */
    private fun startRadiusAnimation(outerStart: Float, outerEnd: Float, innerStart: Float, innerEnd: Float) {
        val animatorOuter = ValueAnimator.ofFloat(outerStart, outerEnd).apply {
            duration = 150
        }
        animatorOuter.addUpdateListener {
            outerRadius = it.animatedValue as Float
            invalidate()
        }

        val animatorInner = ValueAnimator.ofFloat(innerStart, innerEnd).apply {
            duration = 150
        }
        animatorInner.addUpdateListener {
            innerRadius = it.animatedValue as Float
            invalidate()
        }

        animatorOuter.start()
        animatorInner.start()
        animatorInner.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // 动画开始隐藏进度条
                showArc = false
            }

            override fun onAnimationEnd(animation: Animator) {
                // 动画结束后若仍按住则开始进度
                if (pressing) {
                    showArc = true
                    completed = false
                    startProgress()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    // Draw progress arc
    private fun drawProgressArc(canvas: Canvas) {
        // The oval is inset by half the stroke width, so the stroke's outer edge meets
        // outerRadius; for example, radius 75 and width 12 give an oval of radius 69.
        arcPaint?.strokeWidth = progressWidth
        arcPaint?.style = Paint.Style.STROKE
        val rectF = RectF(
            (viewWidth / 2f) - (outerRadius - progressWidth / 2),
            (viewHeight / 2f) - (outerRadius - progressWidth / 2),
            (viewWidth / 2f) + (outerRadius - progressWidth / 2),
            (viewHeight / 2f) + (outerRadius - progressWidth / 2)
        )
        arcPaint?.let {
            // -90 starts the arc at the top and a positive sweep runs clockwise, so 360 closes the
            // ring.
            canvas.drawArc(rectF, -90f, sweepAngle, false, it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Records the press and schedules the long-press message 500 ms later; returning true
            // below keeps this view receiving the rest of the gesture.
            MotionEvent.ACTION_DOWN -> {
                pressing = true
                pressTime = System.currentTimeMillis()
                val msg = Message.obtain()
                msg.what = LONG_PRESS_MESSAGE_WHAT
                handler.sendMessageDelayed(msg, longPressThresholdMs)
            }

            // Any pending long-press message is dropped; onPressCancel and the shrink-back happen
            // only if the sweep was running.
            MotionEvent.ACTION_CANCEL -> {
                pressing = false
                showArc = false
                handler.removeMessages(LONG_PRESS_MESSAGE_WHAT)
                if (mProgressAni.isRunning) {
                    mProgressAni.cancel()
                    listener?.onPressCancel()
                    startRadiusAnimation(outerRadius, targetRadius, innerRadius, innerBaseRadius)
                }
            }

            MotionEvent.ACTION_UP -> {
                pressing = false
                showArc = false
                releaseTime = System.currentTimeMillis()
                // A release within 500 ms removes the pending message, so nothing is reported or
                // animated.
                if (releaseTime - pressTime < longPressThresholdMs) {
                    handler.removeMessages(LONG_PRESS_MESSAGE_WHAT)
                } else {
                    // After the shrink starts, a release that did not complete is cancelled if the
                    // sweep played less than minDurationMs; otherwise it reports onLongPress. With
                    // a 3 s minimum, a release 2 s into the sweep reports onPressCancel, and with
                    // the default minimum of 0 it reports onLongPress.
                    startRadiusAnimation(outerRadius, targetRadius, innerRadius, innerBaseRadius)
                    if (mProgressAni?.let {
                            it.currentPlayTime < minDurationMs && !completed
                        } == true) {
                        listener?.onPressCancel()
                        mProgressAni?.cancel()
                    } else if (!completed) {
                        listener?.onLongPress()
                    }
                }
            }
        }
        return true
    }

    /**
     * 设置长按监听
     * 取消和长按完成的代码逻辑
     */
    public fun setOnLongClickListener(progressListener: ProgressListener?) {
        this.listener = progressListener
    }

    /**
     * 单击监听不做处理
     */
    public fun setOnClickListener(tapListener: TapListener?) {
    }

    public fun getOnClickListener(): TapListener? {
        return null
    }

    public fun getOnProgressListener(): ProgressListener? {
        return this.listener
    }

    /**
     * Takes effect on the sweep only if called before mProgressAni is first accessed, since its
     * duration is read then.
     */
    public fun setMaxTime(seconds: Int) {
        maxDurationMs = seconds * 1000
    }

    /**
     * 点击监听器
     */
    interface TapListener {
    }

    /**
     * 进度监听器
     */
    interface ProgressListener {
        /**
         * Sent when a hold passes 500 ms.
         */
        fun onPressStart()
        /**
         * Sent on a touch cancel during the sweep, or on a release before minDurationMs.
         */
        fun onPressCancel()
        /**
         * Sent when the sweep completes while held, or on a release after the minimum.
         */
        fun onLongPress()
    }
}
