/*
 * A ConstraintLayout that inflates a label with optional left and right icons. It paints its
 * background with normal, pressed and disabled drawables chosen by button type and size. Outside
 * the layout editor, XML attributes are read once at construction. After that, each public
 * property setter pushes its value straight to the inflated views, and the type and size setters
 * rebuild the background. refreshBackground pairs getButtonDrawableRes, which picks the confirm or
 * normal table keyed by bgSize, with the text colour, an optional stroke and the icon margins. The
 * nested enums turn the integers stored in attributes back into Kotlin values.
 */
package com.lanlatix.weparty.commonui.game

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.commonui.resources.ResourceHelper
import app.ui.binding.GameButtonBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.drawabletoolbox.SwitchItem
import com.lanlatix.weparty.commonui.ext.intToFloatDp
import com.lanlatix.weparty.commonui.ext.scaleIntDp
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible

/**
 * 游戏按钮
 */
class GameButton(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflating with this as parent puts the layout's views inside this ConstraintLayout. The
     * binding then exposes tvName, ivLeft and ivRight.
     */
    private val binding = GameButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each assignment rebuilds the background and the text colour. In init this first runs before
     * the stroke and margins are read.
     */
    var buttonType: GameButtonType = GameButtonType.Normal
        set(value) {
            field = value
            refreshBackground()
        }

    /**
     * Has no setter, so only the attribute changes it. refreshBackground adds a stroke only while
     * it is above zero.
     */
    private var strokeWidth: Float = 0f

    /**
     * The initializer writes the field without calling the setter, so the icon stays as inflated
     * until assigned. Null and 0 both hide the icon.
     */
    var leftDrawableRes: Int? = 0
        set(value) {
            field = value
            setLeftDrawable(value)
        }
    /**
     * Applied as tvName's start margin by refreshBackground, not when the icon changes.
     */
    private var leftDrawableMargin = 0

    var rightDrawableRes: Int? = 0
        set(value) {
            field = value
            setRightDrawable(value)
        }
    private var rightDrawableMargin = 0

    var text: CharSequence? = null
        set(value) {
            field = value
            setButtonText(value)
        }
    /**
     * The setter passes the value as raw pixels (COMPLEX_UNIT_PX), so callers must give px, not
     * sp.
     */
    var textSize: Float = 0f
        set(value) {
            field = value
            setButtonTextSize(value)
        }
    /**
     * Holds a GameButtonSize ordinal as an Int. Any value other than the SizeLarge or SizeSmall
     * ordinal, such as 1 or 7, selects the medium drawables.
     */
    var bgSize: Int = GameButtonSize.SizeSmall.ordinal
        set(value) {
            field = value
            refreshBackground()
        }
    var textStyle: GameButtonTextStyle = GameButtonTextStyle.Normal
        set(value) {
            field = value
            setButtonTextStyle(value)
        }

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attributes: AttributeSet?) {
        // In editor preview it returns at once, so no attributes are read and no background is
        // set.
        if (isInEditMode) return
        val typedArray: TypedArray = context.theme
            .obtainStyledAttributes(attributes, R.styleable.GameButton, 0, 0)
        // An unknown code, for example 5, makes fromType return null, and the elvis falls back to
        // Normal.
        buttonType = GameButtonType.fromType(
            typedArray.getInt(
                R.styleable.GameButton_button_type,
                GameButtonType.Normal.type
            )
        ) ?: GameButtonType.Normal

        strokeWidth = typedArray.getDimension(R.styleable.GameButton_stroke_width, intToFloatDp(0))
        leftDrawableRes = typedArray.getResourceId(R.styleable.GameButton_left_drawable, 0)
        leftDrawableMargin =
            typedArray.getDimensionPixelSize(R.styleable.GameButton_left_drawable_margin, scaleIntPx(2))
        rightDrawableRes = typedArray.getResourceId(R.styleable.GameButton_right_drawable, 0)
        rightDrawableMargin =
            typedArray.getDimensionPixelSize(R.styleable.GameButton_right_drawable_margin, scaleIntPx(2))
        // getString gives null when the attribute is absent, which clears the label through the
        // setter.
        text = typedArray.getString(R.styleable.GameButton_text)
        textSize = typedArray.getDimensionPixelSize(
            R.styleable.GameButton_text_size,
            scaleIntDp(20)
        ).toFloat()
        // The raw int is compared against ordinals, so the XML values must follow the enum order
        // SizeSmall=0, SizeMedium=1, SizeLarge=2.
        bgSize =
            typedArray.getInt(R.styleable.GameButton_bg_size, GameButtonSize.SizeSmall.ordinal)
        textStyle = GameButtonTextStyle.fromStyle(
            typedArray.getInt(
                R.styleable.GameButton_text_style,
                GameButtonTextStyle.Normal.style
            )
        ) ?: GameButtonTextStyle.Normal
        // Runs once more after every attribute, stroke width and margins included, has been
        // assigned.
        refreshBackground()
        // Adds 8 scaled pixels of horizontal padding on each side and none vertically.
        setPadding(scaleIntPx(8), 0, scaleIntPx(8), 0)
    }

    /**
     * Called only when strokeWidth is positive.
     */
    private fun getButtonStrokeColor(): Int {
        return when (buttonType) {
            GameButtonType.Confirm -> ResourceHelper.getColor(R.color.game_confirm_button_stroke_color_sel)
            GameButtonType.Normal -> ResourceHelper.getColor(R.color.game_normal_button_stroke_color_sel)
        }
    }

    private fun setButtonText(text: CharSequence?) {
        binding.tvName.text = text
    }

    private fun setButtonTextSize(textSize: Float) {
        binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    private fun setButtonTextStyle(textStyle: GameButtonTextStyle) {
        val style = when (textStyle) {
            GameButtonTextStyle.Bold -> Typeface.BOLD
            GameButtonTextStyle.Italic -> Typeface.ITALIC
            GameButtonTextStyle.Normal -> Typeface.NORMAL
        }
        // Passing a null typeface with a style lets Android apply that style to its default
        // typeface.
        binding.tvName.setTypeface(null, style)
    }

    /**
     * A resource id of 0 counts as no icon, the same as null.
     */
    private fun setLeftDrawable(drawableRes: Int?) {
        if (drawableRes != null && drawableRes != 0) {
            binding.ivLeft.setVisible()
            binding.ivLeft.setImageResource(drawableRes)
        } else {
            binding.ivLeft.setGone()
        }
    }

    private fun setRightDrawable(drawableRes: Int?) {
        if (drawableRes != null && drawableRes != 0) {
            binding.ivRight.setVisible()
            binding.ivRight.setImageResource(drawableRes)
        } else {
            binding.ivRight.setGone()
        }
    }

    /**
     * Builds a state-switching drawable from three drawables for the current type and size. It
     * also resets the text colour, stroke, centring and icon margins.
     */
    fun refreshBackground() {
        background = SwitchItem()
            .normal(ResourceHelper.getDrawable(getButtonDrawableRes(ButtonStatus.Normal)))
            .pressed(ResourceHelper.getDrawable(getButtonDrawableRes(ButtonStatus.Pressed)))
            .disable(ResourceHelper.getDrawable(getButtonDrawableRes(ButtonStatus.Disable)))
            .build()
        when (buttonType) {
            GameButtonType.Confirm -> binding.tvName.setTextColor(ResourceHelper.getColorStateList(R.color.game_weak_button_text_sel))
            GameButtonType.Normal -> binding.tvName.setTextColor(ResourceHelper.getColorStateList(R.color.game_strong_button_text_sel))
        }
        if (strokeWidth > 0f) {
            binding.tvName.setStroke(getButtonStrokeColor(), strokeWidth)
        }
        binding.tvName.gravity = Gravity.CENTER
        // The cast holds because tvName's parent is this ConstraintLayout. Assigning the params
        // back makes the new margins take effect.
        val buttonLayoutParams = binding.tvName.layoutParams as LayoutParams
        buttonLayoutParams.marginStart = leftDrawableMargin
        buttonLayoutParams.marginEnd = rightDrawableMargin
        binding.tvName.layoutParams = buttonLayoutParams
    }

    /**
     * Example: bgSize 2 (SizeLarge) with Pressed returns game_confirm_btn_large_pressed, and
     * bgSize 1 with Disable returns game_confirm_btn_medium_disable.
     */
    fun getConfirmDrawableRes(status: ButtonStatus): Int {
        return if (bgSize == GameButtonSize.SizeLarge.ordinal) {
            when (status) {
                ButtonStatus.Normal -> R.drawable.game_confirm_btn_large
                ButtonStatus.Pressed -> R.drawable.game_confirm_btn_large_pressed
                ButtonStatus.Disable -> R.drawable.game_confirm_btn_large_disable
            }
        } else if (bgSize == GameButtonSize.SizeSmall.ordinal) {
            when (status) {
                ButtonStatus.Normal -> R.drawable.game_confirm_btn_small
                ButtonStatus.Pressed -> R.drawable.game_confirm_btn_small_pressed
                ButtonStatus.Disable -> R.drawable.game_confirm_btn_small_disable
            }
        } else {
            when (status) {
                ButtonStatus.Normal -> R.drawable.game_confirm_btn_medium
                ButtonStatus.Pressed -> R.drawable.game_confirm_btn_medium_pressed
                ButtonStatus.Disable -> R.drawable.game_confirm_btn_medium_disable
            }
        }
    }
    /**
     * For the disabled state, normal buttons reuse the confirm disable drawable of the same size.
     */
    fun getNormalDrawableRes(status: ButtonStatus): Int {
        return if (bgSize == GameButtonSize.SizeLarge.ordinal) {
            when (status) {
                ButtonStatus.Normal -> R.drawable.game_normal_btn_large
                ButtonStatus.Pressed -> R.drawable.game_normal_btn_large_pressed
                ButtonStatus.Disable -> R.drawable.game_confirm_btn_large_disable
            }
        } else if (bgSize == GameButtonSize.SizeSmall.ordinal) {
            when (status) {
                ButtonStatus.Normal -> R.drawable.game_normal_btn_small
                ButtonStatus.Pressed -> R.drawable.game_normal_btn_small_pressed
                ButtonStatus.Disable -> R.drawable.game_confirm_btn_small_disable
            }
        } else {
            when (status) {
                ButtonStatus.Normal -> R.drawable.game_normal_btn_medium
                ButtonStatus.Pressed -> R.drawable.game_normal_btn_medium_pressed
                ButtonStatus.Disable -> R.drawable.game_confirm_btn_medium_disable
            }
        }
    }

    /**
     * Dispatches on buttonType, and the size branch inside each table depends on bgSize.
     */
    fun getButtonDrawableRes(status: ButtonStatus): Int {
        return when (buttonType) {
            GameButtonType.Confirm -> getConfirmDrawableRes(status)
            GameButtonType.Normal -> getNormalDrawableRes(status)
        }
    }

    /**
     * type is the integer stored in the button_type attribute.
     */
    enum class GameButtonType(val type: Int) {
        Confirm(0), Normal(1),
        ;

        companion object {
            fun fromType(type: Int): GameButtonType? {
                // A linear search over the two entries. It returns null when no type code matches.
                return GameButtonType.values().find { it.type == type }
            }
        }
    }

    enum class ButtonStatus {
        Normal, Pressed, Disable
    }

    /**
     * Order matters, because bgSize and the button_size attribute store these ordinals.
     */
    enum class GameButtonSize {
        SizeSmall, SizeMedium, SizeLarge,
    }

    enum class GameButtonTextStyle(val style: Int) {
        Normal(0), Bold(1), Italic(2),
        ;

        companion object {
            /**
             * Returns null for codes outside 0 to 2, and applyAttributes turns that null into
             * Normal.
             */
            fun fromStyle(style: Int): GameButtonTextStyle? {
                return GameButtonTextStyle.entries.find { it.style == style }
            }
        }
    }
}
