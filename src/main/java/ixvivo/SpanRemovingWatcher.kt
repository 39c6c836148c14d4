/*
 * When a StaleSpan changes and reports itself stale for the text, this deletes the text range it
 * covers. Deletion happens only if a span of the given class lies in that range and the predicate
 * accepts it.
 */
package ixvivo

import android.text.Editable
import android.text.Spannable
import app.span.StaleSpan
import kotlin.reflect.KClass

/**
 * [SpanWatcher] 在 [StaleSpan] 变化时移除它保护的范围。
 */
class SpanRemovingWatcher<T : Any>(
    private val spanClass: KClass<T>,
    private val removePredicate: (T) -> Boolean
) : SpanWatcherAdapter() {
    override fun onSpanChanged(
        text: Spannable,
        what: Any,
        ostart: Int,
        oend: Int,
        nstart: Int,
        nend: Int
    ) {
        if (what !is StaleSpan || !what.isStale(text)) {
            return
        }

        val spanStart = text.getSpanStart(what)
        val spanEnd = text.getSpanEnd(what)
        // Only the first span of the class found in the range is passed to the predicate.
        val span = text.getSpans(spanStart, spanEnd, spanClass.java).firstOrNull() ?: return
        // Deletion works only when the text is Editable; for any other Spannable nothing is
        // changed.
        if (removePredicate(span)) {
            (text as? Editable)?.delete(spanStart, spanEnd)
        }
    }
}
