/*
 * Draws a progress fill whose right edge is a vertical sine wave, and animates that wave by
 * sweeping its phase. init reads amplitude, frequency, starting phase and cycle length from XML
 * attributes, and onSizeChanged records the size that the drawing uses. Changing progress restarts
 * a repeating animator whose updates call setPhaseAngle, which invalidates the view and so reruns
 * onDraw. Each frame fills two mirrored wave paths: a solid one beneath and a gradient one on top.
 */
package com.lanlatix.weparty.commonui.widget.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import kotlin.math.sin

class SinWaveProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var width = 0
    private var height = 0
    /**
     * An equal value returns early, so the running animation is not restarted from phase zero; a
     * new value repaints only through the animator's updates.
     */
    var progress = 0f
        set(value) {
            if (field == value) {
                return
            }
            field = value
            startWaveAnimation()
        }

    //画背景/前景时用到的 Path 和 Paint
    private val bgLinePath: Path by fastLazy { Path() }
    private val bgLinePaint: Paint by fastLazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            color = ResourceHelper.getColor(R.color.color_FFDE2AEF)
        }
    }
    private val fgLinePath: Path by fastLazy { Path() }
    private val fgLinePaint: Paint by fastLazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            shader = LinearGradient(0f, 0f, 0f, height.toFloat(),
                intArrayOf(ResourceHelper.getColor(R.color.color_FFF683FF),
                    ResourceHelper.getColor(R.color.color_FFFAB4FF),
                    ResourceHelper.getColor(R.color.color_FFF9AEFF),
                    ResourceHelper.getColor(R.color.color_FFF683FF)),
                floatArrayOf(0.25f, 0.4f, 0.6f, 0.75f), Shader.TileMode.CLAMP)
        }
    }

    //正弦曲线的振幅，默认值为 5dp
    private var amplitude: Float = 0f

    //正弦曲线的频率，默认频率为8
    private var angularFrequency: Float = 0f

    //正弦曲线的初始相位角，默认角度 0（角度制），即-Pi/2（弧度制）
    private var phaseAngle = -Math.PI / 2
    private var animationDuration: Int = 0
    var animator: ValueAnimator? = null

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SinWaveProgressBar, 0, 0)
        amplitude = typedArray.getDimension(
            R.styleable.SinWaveProgressBar_amplitude,
            ScreenUtils.dpToPx(5f).toFloat()
        )
        // Stored as the attribute divided by 4; the default 8 gives 2, so the sine argument runs
        // from 0 to 4π down the view, two full periods.
        angularFrequency =
            typedArray.getFloat(R.styleable.SinWaveProgressBar_frequency, 8f) * 1f / 4

        // The attribute is converted with π/180, as degrees, then offset by -π/2, so an attribute
        // of 0 gives sin = -1 on the top row.
        phaseAngle = -Math.PI / 2 + typedArray.getFloat(
            R.styleable.SinWaveProgressBar_phaseAngleRadian,
            0.0f
        ) * Math.PI / 180
        animationDuration =
            typedArray.getInt(R.styleable.SinWaveProgressBar_animationDuration, 1000)
        typedArray.recycle()
    }

    /**
     * With the default phase, the background edge on the top row lands exactly at width * progress
     * and the foreground edge 2 * amplitude to its right.
     */
    private val waveStartX: Float
        get() = width * progress + amplitude * 2

    private val waveStartY: Float
        get() = height * (1 - progress) + amplitude * 2

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress >= 100) {
            drawFullProgress(canvas)
        } else if (progress <= 0) {

        } else {
            drawWave(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
    }

    fun drawFullProgress(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fgLinePaint)
    }

    fun drawWave(canvas: Canvas) {
        bgLinePath.reset()
        fgLinePath.reset()

        bgLinePath.moveTo(waveStartX, 0f)
        fgLinePath.moveTo(waveStartX, 0f)

        // One segment per pixel row: for height 400 and frequency 2, row 100 gives 2π/4 * 2 - π/2
        // = π/2, so sin = 1 and the background edge sits 2 * amplitude right of width * progress.
        for (i in 0 until height) {
            val pixelRadian = (i.toFloat() / height.toFloat() * 2.toFloat() * Math.PI)
            val sinValue = amplitude * sin(pixelRadian * angularFrequency + phaseAngle)
            bgLinePath.lineTo((sinValue + waveStartX - amplitude).toFloat(), i.toFloat())
            // Negating the sine mirrors this curve, so the two edges cross each other.
            fgLinePath.lineTo((-sinValue + waveStartX - amplitude).toFloat(), i.toFloat())
        }

        //将当前画笔位置移动到左下角
        bgLinePath.lineTo(0f, height.toFloat())
        //移动到左上角
        bgLinePath.lineTo(0f, 0f)
        //封闭当前曲线
        bgLinePath.close()

        // Closing along the left edge makes each path fill everything left of its wave.
        fgLinePath.lineTo(0f, height.toFloat())
        fgLinePath.lineTo(0f, 0f)
        fgLinePath.close()

        // The gradient path is drawn second, over the solid one.
        canvas.drawPath(bgLinePath, bgLinePaint)
        canvas.drawPath(fgLinePath, fgLinePaint)
    }

    fun startWaveAnimation() {
        animator?.cancel()
        // Each cycle counts from 0 to the screen width, used as degrees of phase; a 1080-pixel
        // screen sweeps three full turns per cycle.
        animator = ValueAnimator.ofInt(0, ScreenUtils.getScreenWidth())
        animator?.duration = animationDuration.toLong()
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.interpolator = LinearInterpolator()
        animator?.addUpdateListener {
            val value = it.animatedValue as? Int
            setPhaseAngle((value ?: 0).toFloat())
        }
        animator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Updates resume only when startWaveAnimation runs again, as the progress setter does.
        animator?.cancel()
    }

    fun setAmplitude(amplitude: Float) {
        this.amplitude = amplitude
        invalidate()
    }

    fun setPhaseAngle(angle: Float) {
        // The angle is in degrees, converted and offset the same way as the init attribute.
        phaseAngle = -Math.PI / 2 + angle * Math.PI / 180
        invalidate()
    }

    fun setAngularFrequency(frequency: Int) {
        this.angularFrequency = 1f * frequency / 4
        invalidate()
    }
}
