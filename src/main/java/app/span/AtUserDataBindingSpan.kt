/*
 * Represents an @-mention of uid and name, shown as a bidi-wrapped "@name" followed by a space.
 * apply attaches the span itself as a marker, along with a colour span and an underline-free click
 * span over the same range. isStale later finds that marker and checks whether the text it covers
 * still equals plainText.
 */
package app.span

import android.graphics.Color
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.lanlatix.frame.ext.applySpan
import com.lanlatix.frame.util.UiUtils
import com.lanlatix.weparty.commonui.text.span.DataBindingSpanType
import com.google.gson.annotations.SerializedName

class AtUserDataBindingSpan(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("name")
    val name: String,
) : DataBindingSpan(DataBindingSpanType.AT_USER), StaleSpan {

    var onClickAction: (() -> Unit)? = null

    var color: Int? = null

    /**
     * 复制一个Span，允许只修改部分字段的值
     */
    fun copy(uid: Long = this.uid, name: String = this.name): AtUserDataBindingSpan {
        // 复制的时候，没有复制color和onClickAction。
        return AtUserDataBindingSpan(uid, name)
    }

    /**
     * The trailing space belongs to plainText, so the span range must include it or isStale
     * reports the mention as changed.
     */
    override val plainText: CharSequence
        get() = UiUtils.wrapBidi("@$name") + " "

    override fun apply(spannable: Spannable, start: Int, end: Int) {
        // The span attaches itself first so that getSpanStart and getSpanEnd in isStale can find
        // this range later.
        spannable.applySpan(this, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置文本颜色
        val textColor = color ?: Color.parseColor("#00DFD6")
        // A null color falls back to the fixed teal parsed here, and copy always produces that
        // fallback because it drops color.
        spannable.applySpan(ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.applySpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 自定义点击操作
                onClickAction?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                // 不设置任何属性，则不绘制下划线。
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun isStale(spannable: Spannable): Boolean {
        val spanStart = spannable.getSpanStart(this)
        val spanEnd = spannable.getSpanEnd(this)
        if (spanStart < 0 || spanEnd < 0) {
            // 起止索引为负值（未设置或已移除）时，不认为该Span已过期。
            return false
        }
        // Example: for name Tom the range must read the wrapped "@Tom" plus a space; if the user
        // deletes one letter, the text no longer matches and the result is true.
        val text = spannable.subSequence(spanStart, spanEnd).toString()
        return text != plainText
    }

    override fun toString(): String = "AtUserDataBindingSpan(uid=$uid, name=$name)"

    /**
     * Equality and hash use only uid and name, so spans that differ in color or onClickAction
     * count as equal, just as copy drops those fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AtUserDataBindingSpan) return false
        if (uid != other.uid) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
