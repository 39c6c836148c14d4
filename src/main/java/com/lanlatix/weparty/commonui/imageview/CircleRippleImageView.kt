/*
 * Draws an image as a circle with inner and outer borders and a ripple animation by installing one
 * CircleDrawable as the view's drawable and copying every style field onto it. Init reads XML
 * attributes into fields, and applyCircleStyle pushes those fields to the drawable, walking into
 * LayerDrawable layers. Width setters and setScaleType re-apply the whole style and redraw, the
 * two colour setters update the drawable directly, and the ripple timing and size values reach it
 * only on the next refreshCircleDrawable.
 */
package com.lanlatix.weparty.commonui.imageview

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ImageView.ScaleType
import androidx.appcompat.widget.AppCompatImageView
import com.lanlatix.weparty.R

/**
 * 圆形图片，支持内外描边和波纹动画
 */
class CircleRippleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * The scale type the caller asked for; the ImageView itself may hold FIT_XY instead, and this
     * value is what getScaleType returns and what the CircleDrawable receives.
     */
    private var currentScaleType: ScaleType? = null
    var outerBorderWidth: Int = 0
        set(value) {
            // An equal value returns early, skipping a full style re-apply and redraw.
            if (field == value) {
                return
            }
            field = value
            refreshCircleDrawable()
            applyRippleStyle()
            invalidate()
        }
    var outerBorderColor: Int = 0
        set(value) {
            if (field == value) {
                return
            }
            field = value
            refreshCircleDrawable()
            applyRippleStyle()
        }
    var innerBorderWidth: Int = 0
        set(value) {
            if (field == value) {
                return
            }
            field = value
            refreshCircleDrawable()
            applyRippleStyle()
            invalidate()
        }
    var innerBorderColor: Int = 0
        set(value) {
            // No equality check, so every assignment pushes the colour to the drawable as its
            // pulse colour without re-applying the rest of the style.
            field = value
            val circleDrawable = circleDrawable
            if (circleDrawable is CircleDrawable) {
                circleDrawable.setPulseColor(value)
            }
        }

    var rippleColor: Int = 0
        set(value) {
            field = value
            val circleDrawable = circleDrawable
            if (circleDrawable is CircleDrawable) {
                circleDrawable.setRippleColor(value)
            }
        }
    /**
     * These ripple fields are read only by applyCircleStyle, so values set through setRippleSpeed,
     * setRippleSpace, setRippleWidth or the two alpha-duration properties take effect after
     * refreshCircleDrawable.
     */
    private var rippleSpeed = 0L
    private var rippleSpace = 0f
    private var rippleWidth = 0f
    var rippleStartAlphaDuration = 0L
    var rippleEndAlphaDuration = 0L
    val circleBackground: Boolean
    val shaderOuterBorder: Boolean
    private var rippleDrawable: Drawable? = null
    val circleDrawable: Drawable
    override fun setScaleType(scaleType: ScaleType) {
        // An identity match with the stored type skips the re-apply when the same type is set
        // again.
        if (currentScaleType === scaleType) {
            return
        }
        currentScaleType = scaleType
        when (scaleType) {
            // Every type except MATRIX makes the ImageView stretch with FIT_XY while the requested
            // type goes to the drawable; for example CENTER_CROP sets FIT_XY on the view, yet
            // getScaleType still returns CENTER_CROP.
            ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE, ScaleType.FIT_CENTER, ScaleType.FIT_START, ScaleType.FIT_END, ScaleType.FIT_XY -> {
                super.setScaleType(ScaleType.FIT_XY)
            }

            else -> {
                super.setScaleType(scaleType)
            }
        }
        refreshCircleDrawable()
        applyRippleStyle()
        invalidate()
    }

    override fun getScaleType(): ScaleType {
        return currentScaleType!!
    }

    fun setRippleSpeed(speed: Int) {
        rippleSpeed = speed.toLong()
    }

    fun setRippleSpace(space: Int) {
        rippleSpace = space.toFloat()
    }

    fun setRippleWidth(width: Int) {
        rippleWidth = width.toFloat()
    }

    fun refreshCircleDrawable() {
        applyCircleStyle(circleDrawable, false)
    }

    @Synchronized
    fun stopRipple() {
        if (circleDrawable is CircleDrawable) {
            (circleDrawable as CircleDrawable).release()
        }
    }

    /**
     * Null returns at once; a LayerDrawable recurses into each layer, so nested CircleDrawables
     * get the same style, and other drawable types are left unchanged.
     */
    private fun applyCircleStyle(drawable: Drawable?, changeWhenPressed: Boolean) {
        if (drawable == null) {
            return
        }
        if (drawable is CircleDrawable) {
            drawable.setScaleType(currentScaleType)
                .setInnerBorderWidth(
                    if (!changeWhenPressed || circleBackground) {
                        outerBorderWidth
                    } else {
                        0
                    }
                )
                .setBorderColor(outerBorderColor)
                .setStrokeWidth(
                    if (changeWhenPressed && !circleBackground) {
                        0
                    } else {
                        innerBorderWidth
                    }
                )
                .setPulseColor(innerBorderColor)
                .setRippleColor(rippleColor)
                .setHideDuration(rippleEndAlphaDuration)
                .setRingSpacing(rippleSpace)
                .setRippleDuration(rippleSpeed)
                .setShowDuration(rippleStartAlphaDuration)
                .setRingWidth(rippleWidth)
                .setHasOuterBorder(shaderOuterBorder)
        } else if (drawable is LayerDrawable) {
            for (i in 0 until drawable.numberOfLayers) {
                applyCircleStyle(drawable.getDrawable(i), changeWhenPressed)
            }
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Redraws after each drawable state change, such as a press.
        invalidate()
    }

    private fun applyRippleStyle() {
        applyCircleStyle(rippleDrawable, true)
    }

    @Synchronized
    fun startRipple() {
        val circleDrawable = circleDrawable
        if (circleDrawable is CircleDrawable) {
            // A call while the drawable reports running does nothing.
            if (!circleDrawable.isRunning()) {
                circleDrawable.startShow()
            }
        }
    }

    fun setShowInnerBorderAlways(show: Boolean) {
        val circleDrawable = circleDrawable
        if (circleDrawable is CircleDrawable) {
            circleDrawable.setBorderEnabled(show)
        }
    }

    companion object {
        /**
         * The order follows the integer values of the android:scaleType attribute, so the value
         * read in init indexes straight into it; for example 6 selects CENTER_CROP.
         */
        val scaleTypes = arrayOf(
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
        )
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleRippleImageView, defStyleAttr, 0)
        // -1 marks a missing attribute, which falls back to CENTER_CROP.
        val index = a.getInt(R.styleable.CircleRippleImageView_android_scaleType, -1)
        scaleType = (if (index >= 0) scaleTypes[index] else ScaleType.CENTER_CROP)!!

        // border
        outerBorderWidth =
            a.getDimensionPixelSize(R.styleable.CircleRippleImageView_outer_border_width, 10).coerceAtLeast(0)
        outerBorderColor =
            a.getColor(R.styleable.CircleRippleImageView_outer_border_color, 0x1F1AE3ED)
        // As with the outer width, a negative dimension is clamped to 0.
        innerBorderWidth =
            a.getDimensionPixelSize(R.styleable.CircleRippleImageView_inner_border_width, 3).coerceAtLeast(0)
        innerBorderColor =
            a.getColor(R.styleable.CircleRippleImageView_inner_border_color, 0x1F1AE3ED)
        circleBackground = a.getBoolean(R.styleable.CircleRippleImageView_circle_background, false)
        rippleSpeed = a.getInt(
            R.styleable.CircleRippleImageView_ripple_speed,
            500
        ).toLong()
        rippleSpace =
            a.getDimensionPixelSize(R.styleable.CircleRippleImageView_ripple_space, 5).toFloat()
        rippleColor = a.getColor(R.styleable.CircleRippleImageView_ripple_color, -0x1)
        // A colour equal to the default -1, whether missing or set to that value in XML, is
        // replaced with the same constant used for the border colour defaults.
        if (rippleColor == -0x1) {
            rippleColor = 0x1F1AE3ED
        }
        rippleWidth =
            a.getDimensionPixelSize(R.styleable.CircleRippleImageView_ripple_width, 2).toFloat()
        rippleStartAlphaDuration = a.getInt(
            R.styleable.CircleRippleImageView_ripple_start_alpha_duration,
            1000
        ).toLong()
        rippleEndAlphaDuration = a.getInt(
            R.styleable.CircleRippleImageView_ripple_end_alpha_duration,
            500
        ).toLong()
        shaderOuterBorder =
            a.getBoolean(R.styleable.CircleRippleImageView_shader_outer_border, true)

        // The setter calls above ran while circleDrawable was still null, so their drawable
        // updates were skipped; the refresh below pushes all collected values at once.
        circleDrawable = CircleDrawable.create(30, 30)
        refreshCircleDrawable()
        super.setImageDrawable(circleDrawable)
        applyRippleStyle()
        a.recycle()
    }
}
