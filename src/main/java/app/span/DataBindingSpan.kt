/*
 * Base class for formatted-text spans mapped from JSON through DataBindingSpanParser. Subclasses
 * supply plainText and apply from SpanRenderer, and the base keeps the serialized type,
 * replacement, placeholder and start and end offsets.
 */
package app.span

import android.text.SpannableString
import com.lanlatix.weparty.commonui.text.span.DataBindingSpanParser
import com.lanlatix.weparty.commonui.text.span.DataBindingSpanType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * 数据绑定Span，用于处理带格式的文本数据。
 */
@JsonAdapter(DataBindingSpanParser::class)
abstract class DataBindingSpan(
    @SerializedName("spanType")
    val spanType: DataBindingSpanType?,
) : SpanRenderer {

    @SerializedName("replaceContent")
    var replaceContent: String? = null
        private set

    @SerializedName("placeholder")
    var placeholder: String? = null
        private set

    @SerializedName("start")
    var start: Int = 0

    @SerializedName("end")
    var end: Int = 0

    /**
     * Builds a spannable of plainText and applies the span over its whole length. A subclass whose
     * plainText is empty therefore gets an empty string and a zero-length range.
     */
    open fun toSpannableString(): SpannableString {
        // 转换为SpannableString
        val spannable = SpannableString(plainText)
        apply(spannable, 0, spannable.length)
        return spannable
    }
}
