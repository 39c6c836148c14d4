/*
 * After every text change, finds the first StaleSpan that reports itself stale and deletes the
 * whole range it covers, so a partly edited span leaves no fragments behind. The deletion is
 * itself a text change, so this runs again and can remove further stale spans one at a time.
 */
package com.lanlatix.weparty.commonui.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.span.StaleSpan

class DataBindingSpanEditText : AppCompatEditText {
  constructor(context: Context, attr: AttributeSet) : super(context, attr)

  constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr)

  public override fun onTextChanged(sequence: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
    super.onTextChanged(sequence, start, lengthBefore, lengthAfter)
    val editable = text ?: return
    // Drop the whole range of a span whose content is no longer intact.
    val spans = editable.getSpans(0, editable.length, StaleSpan::class.java)
    spans?.firstOrNull { it.isStale(editable) }?.let {
      val start = editable.getSpanStart(it)
      val end = editable.getSpanEnd(it)
      editable.delete(start, end)
    }
  }

  companion object
}
