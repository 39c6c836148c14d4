/*
 * A badge that inflates one text view and restyles it as a fixed-size plain dot, a capped counter
 * or a text label. Construction reads defaults from styled attributes into private fields, and
 * setDot copies the fields for the dot's kind onto the child's layout params, padding, font, text
 * and background. The style setters overwrite only the fields whose arguments are non-null, then
 * replay currentDot so the change shows at once. observeDot lets a lifecycle-bound LiveData drive
 * setDot, and the view stays GONE until a visible dot arrives.
 */
package com.lanlatix.frame.dot

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.commonui.resources.ResourceHelper

class DotView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = R.attr.default_dot_style
) : ConstraintLayout(context, set, defStyle) {
    /**
     * Used as both width and height of the plain dot, so that dot is square.
     */
    private var normalWidth = 0
    private var normalBackground: Drawable? = null
    /**
     * Counts above this show as "maxNum+".
     */
    private var maxNum = 99
    /**
     * Minimum width and height of the number dot, and also the minimum height of the text dot.
     */
    private var numWidth = 0
    private var numBackground: Drawable? = null
    /**
     * Pixel size, applied with COMPLEX_UNIT_PX so it is not scaled again.
     */
    private var numTextSize = 0
    private var numTextColor = 0
    private var numTypeface: Typeface? = null
    /**
     * Typeface style flags passed to Typeface.create; 0 is the normal style.
     */
    private var numTextStyle = 0
    private var textWidth = 0
    private var textBackground: Drawable? = null
    private var textTextSize = 0
    private var textTextColor = 0
    private var textTypeface: Typeface? = null
    private var textTextStyle = 0
    /**
     * These four pad the inner text view for number and text dots, not this layout itself; the
     * plain dot zeroes the child's padding instead.
     */
    @JvmField
    protected var paddingTop = 0
    @JvmField
    protected var paddingBottom = 0
    @JvmField
    protected var paddingStart = 0
    @JvmField
    protected var paddingEnd = 0
    /**
     * Assigned right after inflation in init, and every use goes through a safe call.
     */
    private var textView: AppCompatTextView? = null
    /**
     * The last dot passed to setDot; the style setters redraw from it.
     */
    var currentDot: BaseDot? = null

    init {
        // Values resolve from the XML attributes first, then from the style the defStyle theme
        // attribute points to.
        val typedArray =
            context.obtainStyledAttributes(set, R.styleable.DotView, defStyle, 0)
        // Falls back to a dimension resource, truncated to whole pixels.
        normalWidth = typedArray.getDimensionPixelSize(
            R.styleable.DotView_dot_normal_width,
            context.resources.getDimension(R.dimen.dot_normal_size).toInt()
        )
        normalBackground = typedArray.getDrawable(
            R.styleable.DotView_dot_normal_bg
        )
        maxNum = typedArray.getInt(
            R.styleable.DotView_dot_num_max_num,
            maxNum
        )
        numWidth = typedArray.getDimensionPixelSize(
            R.styleable.DotView_dot_num_width,
            context.resources.getDimension(R.dimen.dot_num_size).toInt()
        )
        numBackground = typedArray.getDrawable(
            R.styleable.DotView_dot_num_bg
        )
        numTextSize = typedArray.getDimensionPixelSize(
            R.styleable.DotView_dot_num_text_size,
            context.resources.getDimension(R.dimen.dot_num_size).toInt()
        )
        numTextColor = typedArray.getColor(
            R.styleable.DotView_dot_num_text_color,
            context.resources.getColor(R.color.dot_num_text_color)
        )
        val numTextFamilyId = typedArray.getResourceId(
            R.styleable.DotView_dot_num_text_font_family,
            0
        )
        // A resource id of 0 means the attribute is absent. The typeface then stays null and
        // setDot falls back to Typeface.DEFAULT.
        if (numTextFamilyId != 0) {
            numTypeface = ResourceHelper.getFont(numTextFamilyId)
        }
        numTextStyle = typedArray.getInt(
            R.styleable.DotView_dot_num_text_style,
            numTextStyle
        )

        textWidth = typedArray.getDimensionPixelSize(
            R.styleable.DotView_dot_text_width,
            context.resources.getDimension(R.dimen.dot_text_size).toInt()
        )
        textBackground = typedArray.getDrawable(
            R.styleable.DotView_dot_text_bg
        )
        textTextSize = typedArray.getDimensionPixelSize(
            R.styleable.DotView_dot_text_text_size,
            context.resources.getDimension(R.dimen.dot_text_size).toInt()
        )
        textTextColor = typedArray.getColor(
            R.styleable.DotView_dot_text_text_color,
            context.resources.getColor(R.color.dot_text_text_color)
        )
        val textTextFamilyId = typedArray.getResourceId(
            R.styleable.DotView_dot_text_text_font_family,
            0
        )
        if (textTextFamilyId != 0) {
            textTypeface = ResourceHelper.getFont(textTextFamilyId)
        }
        textTextStyle = typedArray.getInt(
            R.styleable.DotView_dot_text_text_style,
            textTextStyle
        )

        // Padding attributes default to 0 pixels.
        paddingTop = typedArray.getDimensionPixelSize(
            R.styleable.DotView_dot_padding_top,
            0
        )
        paddingBottom = typedArray.getDimensionPixelSize(
            R.styleable.DotView_dot_padding_bottom,
            0
        )
        paddingStart = typedArray.getDimensionPixelSize(
            R.styleable.DotView_dot_padding_start,
            0
        )
        paddingEnd = typedArray.getDimensionPixelSize(
            R.styleable.DotView_dot_padding_end,
            0
        )
        // Recycled only after every attribute has been read, since the array must not be used
        // afterwards.
        typedArray.recycle()
        // With attachToRoot true the call returns this layout, so findViewById searches the
        // children just inflated into it.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_dot_view, this, true)
        textView = view.findViewById(R.id.tv_dot)
        // Hidden until setDot receives a dot whose visible flag is true.
        visibility = GONE
        // The layout editor preview has no data source, so a plain dot is set to make the badge
        // visible there.
        if (isInEditMode) {
            setDot(NormalDot(true))
        }
    }

    fun setDot(dot: BaseDot) {
        this.currentDot = dot
        // A NumDot is visible only when num > 0, and a TextDot follows its show flag.
        visibility = if (dot.visible) VISIBLE else GONE
        when(dot) {
            is NormalDot -> {
                textView?.let {
                    // minWidth / minHeight are set on this view, the constraint minimums on the child
                    it.layoutParams = (it.layoutParams as LayoutParams).apply {
                        // The minimums are cleared because a number or text dot shown earlier
                        // leaves its own minimums on the same layout params, which would enlarge
                        // the plain dot.
                        width = normalWidth
                        minWidth = 0
                        matchConstraintMinWidth = 0
                        height = normalWidth
                        minHeight = 0
                        matchConstraintMinHeight = 0
                    }
                }
                // Padding, text size and text are cleared so that only the background drawable is
                // drawn.
                textView?.setPaddingRelative(0, 0, 0, 0)
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0f)
                textView?.text = null
                textView?.background = normalBackground
            }
            is NumDot -> {
                textView?.let {
                    it.layoutParams = (it.layoutParams as LayoutParams).apply {
                        // WRAP_CONTENT lets the badge grow with more digits, while the minimums
                        // keep a single digit at least numWidth square.
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        minWidth = numWidth
                        matchConstraintMinWidth = numWidth
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        minHeight = numWidth
                        matchConstraintMinHeight = numWidth
                    }
                }
                // Relative padding swaps start and end in right-to-left layouts.
                textView?.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, numTextSize.toFloat())
                textView?.setTextColor(numTextColor)
                // Applies the style flags to the chosen family, or to the default family when no
                // font attribute or setter supplied one.
                textView?.typeface = Typeface.create(numTypeface ?: Typeface.DEFAULT, numTextStyle)
                // With maxNum 99, a num of 150 shows "99+" and a num of 99 shows "99".
                textView?.text = if (dot.num > maxNum) "$maxNum+" else "${dot.num}"
                textView?.background = numBackground
            }
            is TextDot -> {
                textView?.let {
                    it.layoutParams = (it.layoutParams as LayoutParams).apply {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        minWidth = textWidth
                        matchConstraintMinWidth = textWidth
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // The height minimum reuses numWidth, while textWidth bounds only the
                        // width.
                        minHeight = numWidth
                        matchConstraintMinHeight = numWidth
                    }
                }
                textView?.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textTextSize.toFloat())
                textView?.setTextColor(textTextColor)
                textView?.typeface = Typeface.create(textTypeface ?: Typeface.DEFAULT, textTextStyle)
                textView?.text = dot.text
                textView?.background = textBackground
            }
        }
    }

    fun observeDot(owner: LifecycleOwner, dot: Dot) {
        // Each value the LiveData delivers while the owner is at least started goes to setDot; a
        // null value makes the non-null assertion throw a NullPointerException.
        dot.entityLiveData.observe(owner) { setDot(it!!) }
    }

    /**
     * Null arguments keep the current value. The current dot, if any, is redrawn at once;
     * otherwise the values wait for the first setDot.
     */
    fun setDotPadding(
        start: Int? = null,
        top: Int? = null,
        end: Int? = null,
        bottom: Int? = null
    ) {
        start?.let { paddingStart = it }
        top?.let { paddingTop = it }
        end?.let { paddingEnd = it }
        bottom?.let { paddingBottom = it }
        currentDot?.let { setDot(it) }
    }

    /**
     * Null arguments keep the current value, and the current dot, if any, is redrawn.
     */
    fun setNormalDotStyle(width: Int? = null, background: Drawable? = null) {
        width?.let { normalWidth = width }
        background?.let { normalBackground = background }
        currentDot?.let { setDot(it) }
    }

    fun setNumDotStyle(
        maxNum: Int? = null,
        width: Int? = null,
        background: Drawable? = null,
        textSize: Int? = null,
        @ColorInt textColor: Int? = null,
        typeface: Typeface? = null,
        textStyle: Int? = null
    ) {
        // The this qualifier is needed because the maxNum parameter shadows the field.
        maxNum?.let { this.maxNum = it }
        width?.let { numWidth = it }
        background?.let { numBackground = it }
        textSize?.let { numTextSize = it }
        textColor?.let { numTextColor = it }
        typeface?.let { numTypeface = it }
        textStyle?.let { numTextStyle = it }
        // Replays the last dot so the new style applies even when it is not a number dot; that
        // kind then uses the new values when it is next set.
        currentDot?.let { setDot(it) }
    }

    fun setTextDotStyle(
        width: Int? = null,
        background: Drawable? = null,
        textSize: Int? = null,
        @ColorInt textColor: Int? = null,
        typeface: Typeface? = null,
        textStyle: Int? = null
    ) {
        // Same null-keeps-value rule as setNumDotStyle, ending with a redraw of the current dot.
        width?.let { textWidth = it }
        background?.let { textBackground = it }
        textSize?.let { textTextSize = it }
        textColor?.let { textTextColor = it }
        typeface?.let { textTypeface = it }
        textStyle?.let { textTextStyle = it }
        currentDot?.let { setDot(it) }
    }
}
