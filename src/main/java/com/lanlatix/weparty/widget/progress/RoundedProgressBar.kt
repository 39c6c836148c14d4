/*
 * Draws a horizontal pill-shaped progress bar: a full-width rounded background, then a rounded
 * fill from the start edge (left, or right under RTL) whose length is the width times
 * animatedProgress over max, optionally shaded with a gradient, and an optional bitmap indicator
 * centered on the fill's tip. The init block reads styled attributes, and onDraw and
 * getProgressIndicatorCenter both work from animatedProgress rather than progress. Setting
 * progress jumps animatedProgress straight to the new value, while setProgressAnimated runs a
 * linear ValueAnimator from the current animatedProgress to the target and redraws on each frame.
 */
package com.lanlatix.weparty.widget.progress

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.lanlatix.weparty.R

class RoundedProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 进度最大值
    var max: Int = 100
        set(value) {
            // Values of zero or below become 1, so the division by max in drawing and indicator
            // placement never divides by zero.
            field = if (value > 0) value else 1
            invalidate()
        }

    // 当前进度
    var progress: Int = 0
        set(value) {
            // Clamped against the current max; e.g. with max 100, setting 130 stores 100 and -5
            // stores 0.
            field = value.coerceIn(0, max)
            animatedProgress = field.toFloat()
            invalidate()
        }

    // 背景色
    var barBackgroundColor: Int = Color.parseColor("#33FFFFFF")
        set(value) {
            field = value
            // The paint is updated here because onDraw reads backgroundPaint, not this field.
            backgroundPaint.color = value
            invalidate()
        }

    // 进度色
    var barProgressColor: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }

    // 渐变起止色
    var startColor: Int = Color.YELLOW
    var endColor: Int = Color.WHITE
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val rect: RectF = RectF()
    var showGradient: Boolean = false

    // 进度动画
    private var progressAnimator: ValueAnimator? = null

    // 动画中的进度值
    private var animatedProgress: Float = 0f

    /**
     * Drawn at its decoded pixel size, with no scaling to the bar's height.
     */
    var progressIndicator: Bitmap? = null

    // 用于获取进度指示器在进度条上的位置
    fun getProgressIndicatorCenter(): Pair<Float, Float>? {
        // Returns the indicator's center in view coordinates, or null when there is no indicator,
        // no progress or no measured size yet.
        val indicator = progressIndicator ?: return null
        if (animatedProgress <= 0 || width == 0 || height == 0) return null

        val progressWidth = width.toFloat()
        // E.g. width 300, max 100 and animatedProgress 40 give 120; under RTL the tip then sits at
        // 300 - 120 = 180.
        val progressLength = progressWidth * (animatedProgress / max)

        // The center is clamped so the whole indicator stays inside the view: with a 20 px wide
        // indicator the range is 10..290, which matches the left edge onDraw uses plus half the
        // width.
        val centerX = if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            (progressWidth - progressLength).coerceIn(
                0f + indicator.width / 2f,
                progressWidth - indicator.width / 2f
            )
        } else {
            progressLength.coerceIn(0f + indicator.width / 2f, progressWidth - indicator.width / 2f)
        }
        val centerY = height / 2f

        return Pair(centerX, centerY)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A radius of half the height makes both ends fully round.
        val radius = height / 2f

        val isRTL = layoutDirection == LAYOUT_DIRECTION_RTL

        // 绘制背景
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint)

        // 使用动画进度进行绘制
        if (animatedProgress <= 0) return

        val progressWidth = width.toFloat()
        // animatedProgress can be fractional while animating, so the fill moves smoothly between
        // integer progress values.
        val progressLength = progressWidth * (animatedProgress / max)

        // 设置渐变色
        if (showGradient) {
            // Under RTL the gradient runs from the right edge leftwards, so startColor stays at
            // the bar's start and endColor at the fill's tip; it spans only the fill, so the
            // colors stretch as progress grows.
            val shader = if (isRTL) {
                LinearGradient(
                    progressWidth,
                    0f,
                    progressWidth - progressLength,
                    0f,
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP
                )
            } else {
                LinearGradient(
                    0f, 0f, progressLength, 0f, startColor, endColor, Shader.TileMode.CLAMP
                )
            }
            progressPaint.shader = shader
        } else {
            // The shader must be cleared because the same paint may still hold a gradient from an
            // earlier frame.
            progressPaint.shader = null
            progressPaint.color = barProgressColor
        }

        // When the fill is no longer than the radius, a height-wide square is drawn instead, which
        // rounds into a full circle; e.g. height 20 and length 6 draw a 20 px dot rather than a
        // sliver narrower than its own rounded ends.
        if (progressLength <= radius) {
            rect.set(
                if (isRTL) progressWidth - height else 0f,
                0f,
                if (isRTL) progressWidth else height.toFloat(),
                height.toFloat()
            )
            canvas.drawRoundRect(rect, radius, radius, progressPaint)
        } else {
            rect.set(
                if (isRTL) progressWidth - progressLength else 0f,
                0f,
                if (isRTL) progressWidth else progressLength,
                height.toFloat()
            )
            canvas.drawRoundRect(rect, radius, radius, progressPaint)
        }

        // 绘制进度指示图标
        progressIndicator?.let { indicator ->
            val indicatorX = if (isRTL) {
                (progressWidth - progressLength - indicator.width / 2f).coerceIn(
                    0f, progressWidth - indicator.width
                )
            } else {
                (progressLength - indicator.width / 2f).coerceIn(
                    0f, progressWidth - indicator.width
                )
            }
            // The indicator's left edge is the tip minus half its width, clamped to 0..width minus
            // its width; vertically it is centered, so one taller than the bar extends above and
            // below it.
            val indicatorY = (height - indicator.height) / 2f
            canvas.drawBitmap(indicator, indicatorX, indicatorY, null)
        }
    }

    // 动画更新时调用的方法
    private fun updateAnimatedProgress(animator: ValueAnimator) {
        // The animator is built with ofFloat, so the value is a Float.
        animatedProgress = animator.animatedValue as Float
        invalidate()
    }

    // 设置进度并触发动画
    fun setProgressAnimated(
        progress: Int, durationMillis: Long = 400
    ) {
        val targetProgress = progress.coerceIn(0, max)
        // Cancelling stops the old animator's updates from competing with the new one, and the new
        // run starts from the current animatedProgress, so an interrupted animation continues
        // without a jump.
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofFloat(animatedProgress, targetProgress.toFloat()).apply {
            duration = durationMillis
            interpolator = LinearInterpolator()
            addUpdateListener { updateAnimatedProgress(this) }
            start()
        }
        // progress reports the target at once; its setter also sets animatedProgress to the
        // target, but the running animator overwrites that on its next frame.
        this.progress = targetProgress
    }

    init {
        // With default style attribute and resource both 0, only values from the XML attributes
        // and the theme apply.
        context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedProgressBar, 0, 0).apply {
            try {
                // Max is read before progress, so progress is clamped against the layout's max. For
                // example, progress 150 with max 200 in XML stays 150.
                max = getInt(R.styleable.RoundedProgressBar_max, max)
                progress = getInt(R.styleable.RoundedProgressBar_progress, progress)
                barBackgroundColor = getColor(
                    R.styleable.RoundedProgressBar_barBackgroundColor, barBackgroundColor
                )
                barProgressColor =
                    getColor(R.styleable.RoundedProgressBar_barProgressColor, barProgressColor)
                startColor = getColor(R.styleable.RoundedProgressBar_barStartColor, startColor)
                endColor = getColor(R.styleable.RoundedProgressBar_barEndColor, endColor)
                showGradient = getBoolean(R.styleable.RoundedProgressBar_showGradient, false)

                // 0 means the attribute is absent, since no valid resource id is 0.
                val indicatorRes = getResourceId(R.styleable.RoundedProgressBar_progressIndicatorSrc, 0)
                if (indicatorRes != 0) {
                    progressIndicator = BitmapFactory.decodeResource(this.resources, indicatorRes)
                }
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                recycle()
            }
        }
        backgroundPaint.color = barBackgroundColor
        animatedProgress = progress.toFloat()
    }
}
