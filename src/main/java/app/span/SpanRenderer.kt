/*
 * Pairs a span's plain text with a method that styles a given range.
 */
package app.span

import android.text.Spannable

interface SpanRenderer {

    val plainText: CharSequence

    fun apply(spannable: Spannable, start: Int, end: Int)

}
