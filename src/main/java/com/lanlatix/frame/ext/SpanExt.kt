package com.lanlatix.frame.ext

import android.text.Spannable

/**
 * Sets the span only when start..end lies inside the text, so a stale index drops the span
 * instead of throwing.
 */
fun Spannable.applySpan(what: Any, start: Int, end: Int, flags: Int) {
    if (start < 0 || end > length || start > end) return
    setSpan(what, start, end, flags)
}

fun Spannable.setSpanSafely(what: Any, start: Int, end: Int, flags: Int) = applySpan(what, start, end, flags)

fun Spannable.safeSetSpan(what: Any, start: Int, end: Int, flags: Int) = applySpan(what, start, end, flags)
