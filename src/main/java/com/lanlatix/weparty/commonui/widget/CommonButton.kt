/*
 * Paints a text view as a rounded button from three styled attributes read once in the
 * constructor: corner radius, strong or weak, and a theme colour number. Each call to applyTheme
 * builds a new rounded-rectangle background. A strong button gets the theme's accent with white
 * text, and a weak one gets a fixed light fill with grey text. setThemeColor stores a new number
 * and repaints.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor

/**
 * The app's rounded text button in one of the [CommonThemeColor] themes: a strong button is
 * filled with the theme colour, a weak one is grey.
 */
class CommonButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var radius: Int
    private var isStrong: Boolean
    private var themeColor: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommonButton)
        // The default radius is 100 dp in pixels, truncated by toInt, so it is 300 px at density
        // 3.
        radius = a.getDimensionPixelSize(R.styleable.CommonButton_button_radius, (resources.displayMetrics.density * 100).toInt())
        isStrong = a.getBoolean(R.styleable.CommonButton_is_strong, true)
        themeColor = a.getInt(R.styleable.CommonButton_theme_color, CommonThemeColor.WHITE.value)
        a.recycle()
        gravity = Gravity.CENTER
        applyTheme()
    }

    /**
     * A weak button looks the same after this call, because applyTheme ignores the colour when
     * isStrong is false.
     */
    fun setThemeColor(themeColor: Int) {
        this.themeColor = themeColor
        applyTheme()
    }

    private fun applyTheme() {
        val fill = if (isStrong) accentOf(themeColor) else WEAK_FILL
        background = DrawableBuilder().rectangle().cornerRadius(radius).solidColor(fill).build()
        setTextColor(if (isStrong) Color.WHITE else WEAK_TEXT)
    }

    /**
     * Any number that matches none of GREEN, RED or GRAY, including an unknown one, gets the last
     * colour.
     */
    private fun accentOf(themeColor: Int): Int = when (themeColor) {
        CommonThemeColor.GREEN.value -> 0xFF2BC48A.toInt()
        CommonThemeColor.RED.value -> 0xFFFF4D4F.toInt()
        CommonThemeColor.GRAY.value -> 0xFFBBBBBB.toInt()
        else -> 0xFFFF5686.toInt()
    }

    private companion object {
        val WEAK_FILL = 0xFFF2F2F2.toInt()
        val WEAK_TEXT = 0xFF666666.toInt()
    }
}
