/*
 * Base class for rich-text payloads that keep the DataBindingSpan objects of a message. The
 * offsets of each span are copied onto the span itself, so the list stored under "spans" can be
 * filtered by type later.
 */
package app.chat.message

import android.text.SpannableStringBuilder
import app.span.DataBindingSpan
import com.lanlatix.weparty.commonui.text.span.DataBindingSpanType
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

/**
 * 富文本消息基类，包含spans
 */
abstract class SpannableMsgContent(type: MessageType) : MsgContent(type) {

    @SerializedName("spans")
    var spans: List<DataBindingSpan>? = null
        private set

    /**
     * 提取[sequence]中的spannableBuilder的[DataBindingSpan]，存储到[spans]中
     */
    fun extractSpans(sequence: CharSequence?) {
        // A null or empty sequence clears earlier spans, while a sequence that is not a
        // SpannableStringBuilder returns early and keeps the old spans.
        if (sequence.isNullOrEmpty()) {
            spans = null
            return
        }
        val builder = sequence as? SpannableStringBuilder ?: return
        val end = builder.length
        val builderSpans = builder.getSpans(0, end, DataBindingSpan::class.java)
        // If the builder holds no such spans, the spans set earlier are left unchanged.
        if (!builderSpans.isNullOrEmpty()) {
            val spanList = mutableListOf<DataBindingSpan>()
            for (span in builderSpans) {
                val start = builder.getSpanStart(span)
                val end = builder.getSpanEnd(span)
                // getSpanStart and getSpanEnd return -1 for a span that is not attached to the
                // builder, so such spans are skipped.
                if (start != -1 && end != -1) {
                    span.start = start
                    span.end = end
                    spanList.add(span)
                }
            }
            spans = spanList
        }
    }

    fun getSpansByType(spanType: DataBindingSpanType): List<DataBindingSpan> {
        return spans?.filter { it.spanType == spanType } ?: emptyList()
    }
}
