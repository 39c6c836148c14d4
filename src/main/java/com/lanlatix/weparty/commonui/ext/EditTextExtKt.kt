/*
 * Rebuilds an EditText's hint as a spannable string so the hint can use its own text size.
 */
package com.lanlatix.weparty.commonui.ext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.EditText
import com.lanlatix.frame.ext.setSpanSafely

fun EditText.setHintTextSize(size: Int) {
    val ss = SpannableStringBuilder(hint)
    // The span covers the whole hint, and size is in pixels because the span's dip flag is false.
    ss.setSpanSafely(AbsoluteSizeSpan(size, false), 0, ss.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    hint = ss
}
