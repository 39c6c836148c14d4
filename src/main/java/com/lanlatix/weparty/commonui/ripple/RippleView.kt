/*
 * Draws concentric circles that grow from the view's center and fade out as a repeating ripple.
 * Each onDraw while rippling paints every circle, grows it by speed, drops it past the maximum
 * radius, adds a fresh circle once the newest has moved far enough, and posts another invalidate,
 * so the animation is a self-scheduling redraw loop. pause ends that loop at the next frame, and
 * resume restarts it by posting a redraw.
 */
package com.lanlatix.weparty.commonui.ripple

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.weparty.R
import java.util.LinkedList
import viewlifecycle.LifecycleObserverAdapter
import app.ripple.lifecycle.RippleLifecycleObserver

class RippleView : View {

    companion object {

    }

    /**
     * Set only when pause interrupts a running animation, so resume does nothing after reset or
     * before start.
     */
    private var resumePending: Boolean = false

    private var minRadius = 0f

    private var isRippling = false

    private var paint: Paint = Paint()

    // 多层水波纹容器
    private var ripples: MutableList<RippleCircle> = LinkedList()

    /**
     * The observer is created only the first time a lifecycle owner is bound.
     */
    private val rippleLifecycleLazy = lazy { RippleLifecycleObserver(this) }

    private val rippleLifecycle: RippleLifecycleObserver by rippleLifecycleLazy

    @ColorInt
    private var circleColor: Int = 0xffff0000.toInt()

    private var circleCount = 5

    private var paintStyle = Paint.Style.FILL

    // 水波纹扩散速度
    private var speed = 0.5f

    private var strokeWidth = 3.0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
        updatePaint()

        // A start attribute begins the animation with no lifecycle owner bound.
        if (isRippling) {
            start()
        }
    }

    /**
     * Existing circles keep their radii; the new speed, gap and maximum apply from the next frame,
     * and the paint style is left as it was.
     */
    fun setRipple(@ColorInt circleColor: Int, minRadius: Float, circleCount: Int, speed: Float, strokeWidth: Float) {
        this.circleColor = circleColor
        this.minRadius = minRadius
        this.circleCount = circleCount
        this.speed = speed
        this.strokeWidth = strokeWidth
        updatePaint()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RippleView)

        for (i in 0 until a.indexCount) {
            when (val attr = a.getIndex(i)) {
                R.styleable.RippleView_ripple_circle_color -> {
                    circleColor = a.getColor(attr, 0xffff0000.toInt())
                }

                R.styleable.RippleView_ripple_circle_min_radius -> {
                    minRadius = a.getDimension(attr, 0.0f)
                }

                R.styleable.RippleView_ripple_circle_count -> {
                    circleCount = a.getInt(attr, 2)
                }

                R.styleable.RippleView_ripple_speed -> {
                    speed = a.getFloat(attr, speed)
                }

                R.styleable.RippleView_ripple_circle_stroke_width -> {
                    strokeWidth = a.getDimension(attr, strokeWidth)
                }

                R.styleable.RippleView_ripple_circle_style -> {
                    val value = a.getInt(attr, Paint.Style.FILL.ordinal)
                    // Any stored value other than FILL's ordinal selects STROKE.
                    paintStyle = if (value == Paint.Style.FILL.ordinal) {
                        Paint.Style.FILL
                    } else {
                        Paint.Style.STROKE
                    }
                }

                R.styleable.RippleView_ripple_circle_start -> {
                    isRippling = a.getBoolean(attr, false)
                }
            }
        }
    }

    /**
     * Each call appends another circle at minRadius, on top of any added by onSizeChanged, and
     * each call with an owner adds another adapter wrapping the same observer.
     */
    fun start(lifecycleOwner: LifecycleOwner? = null) {
        bindLifecycle(lifecycleOwner)
        isRippling = true
        ripples.add(RippleCircle(minRadius, 255))
        postInvalidate()
    }

    fun resume() {
        if (resumePending) {
            isRippling = true
            resumePending = false
            postInvalidate()
        }
    }

    fun pause() {
        if (isRippling) {
            resumePending = true
            isRippling = false
        }
    }

    fun reset() {
        isRippling = false
        resumePending = false
        ripples.clear()
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRipples(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = measureSize(widthMeasureSpec, 200)
        val height = measureSize(heightMeasureSpec, 200)
        // Both axes take the smaller size so the view stays square; for example, an exact width of
        // 300 with a wrap_content height limited to 500 gives 200 x 200.
        val minSize = width.coerceAtMost(height)
        setMeasuredDimension(minSize, minSize)
    }

    private fun measureSize(measureSpec: Int, defaultSize: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        return when (specMode) {
            MeasureSpec.EXACTLY -> {
                specSize
            }

            MeasureSpec.AT_MOST -> {
                defaultSize.coerceAtMost(specSize)
            }

            else -> {
                defaultSize
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Seeds a circle at minRadius for the drawing loop to grow.
        appendRipple()
    }

    private fun getMaxRadius(): Int {
        // With width 200 and strokeWidth 3 this gives 97, which keeps a stroked circle inside the
        // view.
        return (width / 2 - strokeWidth).toInt()
    }

    private fun bindLifecycle(lifecycleOwner: LifecycleOwner?) {
        lifecycleOwner?.lifecycle?.addObserver(LifecycleObserverAdapter(rippleLifecycle))
    }

    private fun updatePaint() {
        paint.style = paintStyle
        paint.strokeWidth = strokeWidth
        paint.isDither = true
        paint.isAntiAlias = true
        // drawRipples overwrites the alpha for each circle, so only the RGB part of circleColor
        // shows.
        paint.color = circleColor
    }

    private fun drawRipples(canvas: Canvas) {
        // Returning here without postInvalidate is what stops the loop while paused or reset.
        if (!isRippling) {
            return
        }
        val iterator = ripples.iterator()
        while (iterator.hasNext()) {
            val ripple = iterator.next()
            paint.alpha = ripple.alpha
            canvas.drawCircle(width / 2.0f, height / 2.0f, ripple.radius, paint)

            ripple.radius += speed
            if (ripple.radius > getMaxRadius()) {
                iterator.remove()
                continue
            }

            // Alpha fades linearly from 255 at the center to 0 at the maximum; a radius of 48.5
            // out of 97 gives 127.
            ripple.alpha = (255f - 255f * (ripple.radius / getMaxRadius())).toInt()
        }

        addRipple()
        // Schedules the next frame; speed is added once per drawn frame, so the rate of growth
        // depends on how often frames are drawn.
        postInvalidate()
    }

    private fun appendRipple() {
        ripples.add(RippleCircle(minRadius, 255))
    }

    // 最后一圈扩散出足够间距后再补一圈新的
    private fun addRipple() {
        // Nothing is added to an empty list, so after reset the list refills only through start or
        // onSizeChanged.
        if (ripples.size <= 0) {
            return
        }
        val max = getMaxRadius()
        // Example: maximum 97, minRadius 0 and circleCount 5 give a gap of 19.4, so at speed 0.5 a
        // new circle appears about every 39 frames.
        val gapRadius = (max - minRadius) / circleCount
        val last = ripples.last()
        val lastRadius = last.radius
        if (lastRadius > minRadius + gapRadius) {
            val ripple = RippleCircle(minRadius, 255)
            ripples.add(ripple)
        }
    }
}
