/*
 * Shows a number in a FrameLayout holding two overlaid text views: the centred value and an
 * increment label that starts invisible. setValue cancels all animation and shows a number at
 * once; addValue settles any running roll, then animates the text from the old total to the new
 * one, optionally with a rising, fading "+increment" label and a shrink-and-fade-in bounce on the
 * value. The three animators sit in nullable fields so the next call or detaching can cancel them.
 * XML attributes are read once in init, and numbers get a leading plus and K/M/B/T suffixes unless
 * formatting flags turn that off.
 */
package com.lanlatix.weparty.module.gift.view.jackpot

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import java.util.Locale

/**
 * 滚动数字 TextView（Jackpot风格）
 * 功能：
 * 1. 数字从旧值滚动到新值
 * 2. + 数字在上方飞出并淡出
 * 3. 支持自定义样式（颜色、字体、动画时长等）
 */
class RollingNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 主要数字文本
    private val valueTextView: AppCompatTextView

    // +增量文本
    private val incrementTextView: AppCompatTextView

    // 当前显示值
    private var currentValue = 0L

    // 目标值
    private var targetValue = 0L

    // 滚动动画时长（毫秒）
    var rollDuration: Long = 500

    // +增量动画时长（毫秒）
    var incrementFlyDuration: Long = 600

    // +增量文本颜色
    var incrementTextColor: Int = ResourceHelper.getColor(com.lanlatix.weparty.R.color.color_FEFA22)

    // +增量文本大小（像素）
    var incrementTextSize: Float = 12f

    // 是否格式化数字（K/M/B/T）
    var enableFormat: Boolean = true

    // 数字文本始终显示为"+数字"形式（增量文本除外）
    var enablePlusFormat: Boolean = false

    // +增量文本Y轴偏移（像素）
    var incrementOffsetY: Float = -16f

    // 数字文本加粗
    var textBold: Boolean = false
        set(value) {
            field = value
            // Restyles at once, so changing the flag at runtime updates the text already shown.
            applyValueStyle()
        }

    // 数字文本斜体
    var textItalic: Boolean = false
        set(value) {
            field = value
            applyValueStyle()
        }

    // +增量文本加粗
    var incrementTextBold: Boolean = false
        set(value) {
            field = value
            applyIncrementStyle()
        }

    // +增量文本斜体
    var incrementTextItalic: Boolean = false
        set(value) {
            field = value
            applyIncrementStyle()
        }

    // 是否启用数字增长时的弹跳动画
    var enableBounceAnimation: Boolean = false

    /**
     * Children may draw outside this layout's bounds, so the label rising 44px and the value
     * scaled to 2.75x during the bounce are not cut off.
     */
    init {
        clipChildren = false
        clipToPadding = false
        // 创建主要数字文本
        valueTextView = AppCompatTextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        addView(valueTextView)

        // 创建增量文本
        incrementTextView = AppCompatTextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Pins the increment label to the left edge, vertically centred, on top of the
                // value view added before it.
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            // INVISIBLE rather than GONE, so the label keeps its measured place while hidden.
            visibility = View.INVISIBLE
        }
        addView(incrementTextView)

        // 读取自定义属性
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.RollingNumberTextView, 0, 0
        ).apply {
            // The finally block recycles the TypedArray even if reading an attribute throws.
            try {
                rollDuration = getInteger(R.styleable.RollingNumberTextView_rollDuration, 500).toLong()
                incrementFlyDuration =
                    getInteger(R.styleable.RollingNumberTextView_incrementFlyDuration, 600).toLong()
                incrementTextColor =
                    getColor(R.styleable.RollingNumberTextView_incrementTextColor, incrementTextColor)
                // getDimension returns pixels, so the 12f fallback is also treated as pixels.
                incrementTextSize =
                    getDimension(R.styleable.RollingNumberTextView_incrementTextSize, incrementTextSize)
                incrementOffsetY =
                    getDimension(R.styleable.RollingNumberTextView_incrementOffsetY, incrementOffsetY)

                // 读取文本样式属性
                val textColor = getColor(R.styleable.RollingNumberTextView_android_textColor, Color.WHITE)
                val textSizePx = getDimension(R.styleable.RollingNumberTextView_android_textSize, 14f)
                // These assignments go through the custom setters, so both text views exist before
                // any style is applied.
                textBold = getBoolean(R.styleable.RollingNumberTextView_textBold, false)
                textItalic = getBoolean(R.styleable.RollingNumberTextView_textItalic, false)
                incrementTextBold =
                    getBoolean(R.styleable.RollingNumberTextView_incrementTextBold, false)
                incrementTextItalic =
                    getBoolean(R.styleable.RollingNumberTextView_incrementTextItalic, false)
                enableBounceAnimation =
                    getBoolean(R.styleable.RollingNumberTextView_enableBounceAnimation, false)

                // 像素转换为 sp
                val scaledDensity = resources.displayMetrics.scaledDensity

                // 应用到 valueTextView
                valueTextView.apply {
                    setTextColor(textColor)
                    // TextView.setTextSize(Float) takes sp, so the pixel size is divided back:
                    // 42px at scaledDensity 3 becomes 14sp, which draws at 42px.
                    setTextSize(textSizePx / scaledDensity)
                    applyValueStyle()
                }

                // 应用到 incrementTextView
                incrementTextView.apply {
                    setTextColor(incrementTextColor)
                    setTextSize(incrementTextSize / scaledDensity)
                    applyIncrementStyle()
                }
            } finally {
                recycle()
            }
        }
    }

    /**
     * 设置数字值（不带动画）
     */
    fun setValue(value: Long) {
        // Cancelling first stops a running roll's update listener from overwriting the new text.
        // Setting both values lets the next addValue count on from here.
        cancelAllAnimators()
        currentValue = value
        targetValue = value
        valueTextView.text = formatNumber(value)
        applyValueStyle()
    }

    /**
     * 增加数字值（带滚动动画和+增量动画）
     * @param increment 增量值
     * @param showAnimation 是否显示+增量效果，数字滚动始终播放
     */
    fun addValue(increment: Long, showAnimation: Boolean) {
        // Zero or negative increments do nothing: no text change and no animation.
        if (increment <= 0) return

        // 立即取消当前所有动画（支持快速连续点击）
        incrementAnimator?.cancel()
        // Cancelling these fires their end listeners, so the label is hidden and the value's scale
        // and alpha snap back to 1 before new animations start.
        bounceAnimator?.cancel()

        // 如果滚动动画正在进行，立即完成到目标值
        if (countAnimator != null) {
            // countAnimator is only nulled by cancelAllAnimators, so this runs on every later
            // call. It jumps a mid-roll display straight to its final total.
            countAnimator?.cancel()
            currentValue = targetValue
            valueTextView.text = formatNumber(currentValue)
            applyValueStyle()
        }

        // 更新目标值（基于当前已显示的值累加）
        val oldValue = currentValue
        // currentValue moves to the total at once, and only the text rolls. Example: showing 900,
        // adding 600 rolls "+900 " to "+1.5K", and getCurrentValue already returns 1500.
        targetValue = currentValue + increment
        currentValue = targetValue

        // 仅showAnimation=true时播放+动画
        if (showAnimation) {
            // 显示+增量动画
            showIncrement(increment)
        }
        
        // 如果启用弹跳动画，播放大数字弹跳效果
        if (enableBounceAnimation) {
            // The bounce starts before the roll, and both run together on the same view.
            playBounceAnimation()
        }

        // 启动数字滚动动画
        countAnimator = ValueAnimator.ofObject(
            LongEvaluator(), oldValue, targetValue
        ).apply {
            duration = rollDuration
            // The roll changes quickly at first and slows near the target.
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Long
                updateValueText(value)
            }
            start()
        }
    }

    /**
     * These are kept so that later calls, setValue and detaching can cancel them mid-flight.
     */
    private var bounceAnimator: AnimatorSet? = null
    private var incrementAnimator: AnimatorSet? = null
    private var countAnimator: ValueAnimator? = null

    /**
     * 播放弹跳动画
     * 大字号(2.75倍) → 原尺寸，形成弹跳效果
     */
    private fun playBounceAnimation() {
        // 取消之前的弹跳动画
        bounceAnimator?.cancel()
        
        // 设置大字号
        val startScale = 2.75f
        
        // 直接设置初始状态（开始时不可见）
        valueTextView.scaleX = startScale
        // The value starts enlarged and fully transparent, so the first frame shows no jump at
        // normal size.
        valueTextView.scaleY = startScale
        valueTextView.alpha = 0f
        valueTextView.visibility = View.VISIBLE
        
        // 创建动画集：快速缩小并淡入（200ms）
        val shrinkScaleX = ObjectAnimator.ofFloat(valueTextView, "scaleX", startScale, 1f)
        val shrinkScaleY = ObjectAnimator.ofFloat(valueTextView, "scaleY", startScale, 1f)
        val fadeIn = ObjectAnimator.ofFloat(valueTextView, "alpha", 0f, 1f)
        
        bounceAnimator = AnimatorSet().apply {
            playTogether(shrinkScaleX, shrinkScaleY, fadeIn)
            // A duration set on the AnimatorSet overrides the children's, so all three last 200ms.
            duration = 200  // 200ms极速弹跳
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // This also runs when the set is cancelled, so an interrupted bounce never leaves
                // the value enlarged or transparent.
                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束时确保回到正常状态
                    valueTextView.alpha = 1f
                    valueTextView.scaleX = 1f
                    valueTextView.scaleY = 1f
                    bounceAnimator = null
                }
            })
            start()
        }
    }

    /**
     * 应用主要数字文本样式
     */
    private fun applyValueStyle() {
        // 应用加粗和斜体
        valueTextView.paint.isFakeBoldText = textBold
        // The current typeface is reused, so the font family is kept and only the bold/italic
        // style changes.
        val typeface = valueTextView.typeface
        valueTextView.setTypeface(
            typeface,
            when {
                // Both flags are checked first; otherwise the BOLD branch would catch the combined
                // case.
                textBold && textItalic -> Typeface.BOLD_ITALIC
                textBold -> Typeface.BOLD
                textItalic -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
        )
    }
    companion object {

        /**
         * 204 of 255 alpha makes this black about 80% opaque.
         */
        val shadowColor = Color.argb(204, 0, 0, 0)

    }
    /**
     * 应用增量文本样式
     */
    private fun applyIncrementStyle() {
        // 应用加粗和斜体
        incrementTextView.paint.isFakeBoldText = incrementTextBold
        val typeface = incrementTextView.typeface
        incrementTextView.setTypeface(
            typeface,
            when {
                incrementTextBold && incrementTextItalic -> Typeface.BOLD_ITALIC
                incrementTextBold -> Typeface.BOLD
                incrementTextItalic -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
        )

        val shadowRadius = 6f

        // X偏移
        val shadowDx = 0f

        // Y偏移
        val shadowDy = 2f
        // The shadow goes on valueTextView, not the increment label. Init calls this method, so
        // the value text has a 6px-radius shadow 2px down from then on.
        valueTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
    }

    /**
     * 显示+增量动画：快速渐变 + 上方飞出 + 淡出
     */
    @SuppressLint("SetTextI18n")
    private fun showIncrement(increment: Long) {
        incrementTextView.apply {
            // Passing isIncrement skips the enablePlusFormat branch, but enableFormat still
            // applies to the label.
            text = formatNumber(increment, true)
            applyIncrementStyle()

            // 快速重置状态
            alpha = 0.5f
            scaleX = 1f
            scaleY = 1f
            translationY = 0f
            visibility = View.VISIBLE
        }

        // 创建单一流畅的动画集：同时淡出+飞出
        val flyOut = ObjectAnimator.ofFloat(incrementTextView, "translationY", 0f, -44f)
        // Timeline: alpha goes 0.5 to 1 over 0–100ms, the label rises 44px over 0–300ms, and it
        // fades 1 to 0 over 200–400ms.
        flyOut.duration = 300
        flyOut.interpolator = DecelerateInterpolator()

        // 快速淡入（100ms）
        val fadeIn = ObjectAnimator.ofFloat(incrementTextView, "alpha", 0.5f, 1f)
        fadeIn.duration = 100

        // 淡出动画：延迟200ms开始，200ms完成
        val fadeOutAnim = ObjectAnimator.ofFloat(incrementTextView, "alpha", 1f, 0f)
        fadeOutAnim.duration = 200
        fadeOutAnim.startDelay = 200

        // 缩放保持原尺寸
        val scaleFastIn = ObjectAnimator.ofFloat(incrementTextView, "scaleX", 1.0f, 1f)
        val scaleFastInY = ObjectAnimator.ofFloat(incrementTextView, "scaleY", 1.0f, 1f)

        // No duration is set on this set, so each child keeps its own timing, and the whole run
        // ends at 400ms.
        incrementAnimator = AnimatorSet().apply {
            playTogether(
                flyOut,
                fadeIn,
                fadeOutAnim,
                scaleFastIn,
                scaleFastInY
            )
            addListener(object : AnimatorListenerAdapter() {
                // This runs on completion or cancel and hides the label, so the next showIncrement
                // starts from a clean state.
                override fun onAnimationEnd(animation: Animator) {
                    incrementTextView.visibility = View.INVISIBLE
                    incrementAnimator = null
                }
            })
            start()
        }
    }


    /**
     * 隐藏+增量
     */
    private fun hideIncrement() {
        // This cancels the roll too, so the value text stays at whatever frame it last drew.
        cancelAllAnimators()
        incrementTextView.apply {
            visibility = View.INVISIBLE
        }
    }
    
    /**
     * 取消所有动画
     */
    private fun cancelAllAnimators() {
        // The end listeners of the increment and bounce sets already null their own fields;
        // countAnimator has no listener, so it needs explicit nulling.
        countAnimator?.cancel()
        countAnimator = null
        incrementAnimator?.cancel()
        incrementAnimator = null
        bounceAnimator?.cancel()
        bounceAnimator = null
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops all animators when the view leaves the window, so none keep running against a
        // detached view.
        hideIncrement()
    }

    /**
     * 更新数字文本
     */
    @SuppressLint("SetTextI18n")
    private fun updateValueText(value: Long) {
        valueTextView.text = formatNumber(value)
        // Restyles on every frame of the roll, not just once.
        applyValueStyle() // 确保每次更新都应用一次加粗斜体状态
    }

    /**
     * 格式化数字（如：1234 -> +1.2K）
     */
    private fun formatNumber(number: Long, isIncrement: Boolean = false): String {
        // Raw digits with a plus and a trailing space, no suffix: 1500 shows as "+1500 ".
        if (enablePlusFormat && !isIncrement) return "+$number "
        // With formatting off, both the value and the increment label use the raw form.
        if (!enableFormat) return "+$number "
        // From 10 units up, the count is truncated to a whole number: 12345 gives "+12K". Below 10
        // it keeps one decimal: 1500 gives "+1.5K", and 9999 rounds to "+10.0K". Values under 1000
        // keep a trailing space.
        return when {
            number >= 1_000_000_000_000L -> {
                val value = number / 1_000_000_000_000.0
                if (value >= 10) {
                    "+%dT".format(Locale.US, (number / 1_000_000_000_000L).toInt())
                } else {
                    "+%.1fT".format(Locale.US, value)
                }
            }

            number >= 1_000_000_000L -> {
                val value = number / 1_000_000_000.0
                if (value >= 10) {
                    "+%dB".format(Locale.US, (number / 1_000_000_000L).toInt())
                } else {
                    "+%.1fB".format(Locale.US, value)
                }
            }

            number >= 1_000_000L -> {
                val value = number / 1_000_000.0
                if (value >= 10) {
                    "+%dM".format(Locale.US, (number / 1_000_000L).toInt())
                } else {
                    "+%.1fM".format(Locale.US, value)
                }
            }

            number >= 1_000L -> {
                val value = number / 1_000.0
                if (value >= 10) {
                    "+%dK".format(Locale.US, (number / 1_000L).toInt())
                } else {
                    "+%.1fK".format(Locale.US, value)
                }
            }

            else -> "+$number "
        }
    }

    /**
     * 自定义 Long 类型的 Evaluator，避免精度丢失
     */
    private class LongEvaluator : TypeEvaluator<Long> {
        override fun evaluate(fraction: Float, startValue: Long, endValue: Long): Long {
            // Linear interpolation over the span, truncated toward zero: 900 to 1500 at fraction
            // 0.5 gives 1200.
            return startValue + ((endValue - startValue) * fraction).toLong()
        }
    }

    /**
     * 设置文本颜色
     */
    fun setTextColor(color: Int) {
        // Affects only the value text; the increment label keeps the colour set in init.
        valueTextView.setTextColor(color)
    }

    /**
     * 设置文本大小（sp）
     */
    fun setTextSize(textSize: Float) {
        // The size is in sp, because this calls the single-argument TextView overload.
        valueTextView.setTextSize(textSize)
    }

    /**
     * 设置文本
     */
    fun setText(text: CharSequence) {
        // The text is shown unformatted and currentValue is not changed, so the next setValue or
        // addValue replaces it.
        valueTextView.text = text
    }

    /**
     * 获取当前数值
     */
    fun getCurrentValue(): Long = currentValue
}
