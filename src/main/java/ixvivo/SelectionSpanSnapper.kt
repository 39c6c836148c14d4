/*
 * Moves a selection boundary to the nearest edge of a span of the given class whenever that
 * boundary lands on or inside such a span. Each onSpanChanged call handles a selection-end or a
 * selection-start move. The other boundary is pushed past the snapped edge so the selection stays
 * ordered. The two last* fields record the offsets already handled, so an event that repeats the
 * same offset is not processed again.
 */
package ixvivo

import android.text.Selection
import android.text.Spannable
import kotlin.math.abs
import kotlin.reflect.KClass

/**
 * 将选区的端点吸附到 [T] 类型 span 最近的边界。
 */
class SelectionSpanSnapper<T : Any>(private val spanClass: KClass<T>) : SpanWatcherAdapter() {

    /**
     * Offset of the selection start last handled. Only a move to a different offset triggers
     * snapping; lastSelectionEnd plays the same role for the end.
     */
    private var lastSelectionStart = 0
    private var lastSelectionEnd = 0

    override fun onSpanChanged(
        text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int
    ) {

        // Ties go to spanEnd. For example, with a span at 5..10, an end moved to 7 gives |7-10|=3
        // > |7-5|=2, so it snaps to 5; an end at 8 snaps to 10.
        if (what == Selection.SELECTION_END && lastSelectionEnd != nstart) {
            lastSelectionEnd = nstart

            val span =
                text.getSpans(nstart, nend, spanClass.java).firstOrNull() ?: return
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            val spanRangeLimitingValue =
                if (abs(lastSelectionEnd - spanEnd) <= abs(lastSelectionEnd - spanStart)) {
                    spanEnd
                } else {
                    spanStart
                }

            // The start is clamped so it never lies past the snapped end. For example, start 9
            // with the end snapped to 5 gives the selection 5..5 instead of a reversed one.
            val selectionStart = Selection.getSelectionStart(text).coerceAtMost(spanRangeLimitingValue)

            if (isValidRange(selectionStart, spanRangeLimitingValue, text.length)) {
                Selection.setSelection(text, selectionStart, spanRangeLimitingValue)
            }
        }


        if (what == Selection.SELECTION_START && lastSelectionStart != nstart) {
            lastSelectionStart = nstart

            val span =
                text.getSpans(nstart, nend, spanClass.java).firstOrNull() ?: return
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            val spanRangeLimitingValue =
                if (abs(lastSelectionStart - spanEnd) <= abs(lastSelectionStart - spanStart)) {
                    spanEnd
                } else {
                    spanStart
                }

            // This mirrors the end case: the end is raised to at least the snapped start, so the
            // selection cannot become reversed.
            val selectionEnd = Selection.getSelectionEnd(text).coerceAtLeast(spanRangeLimitingValue)

            if (isValidRange(spanRangeLimitingValue, selectionEnd, text.length)) {
                Selection.setSelection(text, spanRangeLimitingValue, selectionEnd)
            }
        }
    }

    /**
     * Rejects reversed ranges and offsets outside 0..textLength before they reach
     * Selection.setSelection.
     */
    private fun isValidRange(start: Int, end: Int, textLength: Int): Boolean {
        if (end < start) return false
        return start in 0..textLength && end in 0..textLength
    }

}
