/*
 * Creates Editables that each carry every given NoCopySpan across the whole text.
 */
package app.span

import android.text.Editable
import android.text.NoCopySpan
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Editable Factory，新建的Editable会覆盖全文附加给定的NoCopySpan。
 */
class SpanEditableFactory(private vararg val spans: NoCopySpan) : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable {
        val builder = SpannableStringBuilder.valueOf(source)
        for (span in spans) {
            // INCLUSIVE_INCLUSIVE makes the span grow with text typed at either end, so it keeps
            // covering the whole Editable.
            builder.setSpan(span, 0, source.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return builder
    }
}
