/*
 * Makes a range clickable and passes each click to onClickAction. The serialized link feeds
 * equality, hashing and toString but is not read by apply.
 */
package app.span

import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.lanlatix.frame.ext.applySpan
import com.google.gson.annotations.SerializedName

class LinkDataBindingSpan protected constructor() : DataBindingSpan(null) {

    @SerializedName("link")
    var link: String? = null
        private set

    // 用户可以通过该字段指定点击后的操作
    var onClickAction: (() -> Unit)? = null

    /**
     * Unlike the at-user span, this ClickableSpan keeps the default draw state, so the usual
     * underlined link style applies. If onClickAction is null, a click does nothing.
     */
    override fun apply(spannable: Spannable, start: Int, end: Int) {
        spannable.applySpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickAction?.invoke()
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override val plainText: CharSequence
        get() = ""

    override fun toString(): String = "LinkDataBindingSpan(link=$link)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkDataBindingSpan) return false
        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        return link?.hashCode() ?: 0
    }
}
