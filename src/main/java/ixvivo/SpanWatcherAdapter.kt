/*
 * Supplies empty added and removed callbacks, so subclasses only need to implement onSpanChanged.
 */
package ixvivo

import android.text.SpanWatcher
import android.text.Spannable

/**
 * 扩展 [SpanWatcher] 以便在实现需要时避免过多的空方法。
 */
abstract class SpanWatcherAdapter : SpanWatcher {
    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {}

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {}
}
