/*
 * Colours a range from a color string that is set only through its serialized field. It adds no
 * plain text of its own, and equality and hash depend only on that string.
 */
package app.span

import android.graphics.Color
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.lanlatix.frame.ext.applySpan
import com.google.gson.annotations.SerializedName

class ColorStringDataBindingSpan protected constructor() : DataBindingSpan(null) {

    @SerializedName("color")
    private var color: String? = null

    override val plainText: CharSequence
        get() = ""

    override fun apply(spannable: Spannable, start: Int, end: Int) {
        // A null or unparseable string makes parseColor throw, and the colour falls back to black
        // so the render does not fail.
        val textColor = try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.BLACK
        }

        spannable.applySpan(ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun toString(): String = "ColorStringDataBindingSpan(color=$color)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorStringDataBindingSpan) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        return color?.hashCode() ?: 0
    }
}
