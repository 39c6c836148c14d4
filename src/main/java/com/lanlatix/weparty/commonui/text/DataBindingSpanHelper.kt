/*
 * Makes DataBindingSpan ranges in an edit field behave as single units, and builds Spannables from
 * text plus DataBindingSpans. setupEditText installs an editable factory built with a
 * SelectionSpanSnapper and a SpanRemovingWatcher, plus a key listener. On delete key down, that
 * listener calls deleteSpanBeforeCursor to select a span ending at the cursor, and the default
 * delete that follows removes the selection whole. applySpans styles the text, while
 * buildSpannableText only substitutes placeholders.
 */
package com.lanlatix.weparty.commonui.text

import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import app.span.DataBindingSpan
import app.span.SpanEditableFactory
import app.span.SpanRenderer
import ixvivo.SelectionSpanSnapper
import ixvivo.SpanRemovingWatcher

object DataBindingSpanHelper {

  fun setupEditText(editText: AppCompatEditText) {
    // Existing content is dropped; the editable factory only affects editables created by later
    // setText calls.
    editText.setText(null)
    editText.setEditableFactory(
      SpanEditableFactory(
        SelectionSpanSnapper(DataBindingSpan::class),
        SpanRemovingWatcher(DataBindingSpan::class) { true }
      )
    )
    editText.setOnKeyListener { v, keyCode, event -> onDeleteKey(v, keyCode, event) }
  }

  private fun onDeleteKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
      val editText = v as EditText
      deleteSpanBeforeCursor(editText.text)
    }
    // Returning false passes the key on to the default handler, which then deletes whatever is now
    // selected.
    return false
  }

  // Selects the span ending at the cursor so that the delete removes it as a whole;
  // returns true if the selection was collapsed before.
  fun deleteSpanBeforeCursor(editText: Spannable): Boolean {
    val selStart = Selection.getSelectionStart(editText)
    val selEnd = Selection.getSelectionEnd(editText)
    val spans = editText.getSpans(selStart, selEnd, SpanRenderer::class.java)
    // With the cursor at 5 and a span on 2..5, getSpans(5, 5) returns that span and the selection
    // becomes 2..5; a span that only contains the cursor is skipped.
    val selectedSpan = spans.find { editText.getSpanEnd(it) == selStart }
    return if (selectedSpan != null) {
      val isSelectAllText = selStart == selEnd
      Selection.setSelection(editText, editText.getSpanStart(selectedSpan), editText.getSpanEnd(selectedSpan))
      isSelectAllText
    } else {
      false
    }
  }

  fun applySpans(text: CharSequence, vararg spans: DataBindingSpan): Spannable {
    return SpannableStringBuilder(text).also { builder ->
      spans.forEach { span ->
        if (span.start >= 0 && span.end >= 0 && span.start != span.end) {
          span.apply(builder, span.start, span.end)
        }
        val placeholder = span.placeholder
        if (!placeholder.isNullOrEmpty()) {
          val start = builder.indexOf(placeholder)
          if (start != -1) {
            val replaceContent = span.replaceContent
            if (!replaceContent.isNullOrEmpty()) {
              builder.replace(start, start + placeholder.length, replaceContent)
              span.apply(builder, start, start + replaceContent.length)
            } else {
              span.apply(builder, start, start + placeholder.length)
            }
          }
        }
      }
    }
  }

  fun buildSpannableText(text: CharSequence, vararg spans: DataBindingSpan): Spannable {
    return SpannableStringBuilder(text).also { builder ->
      spans.forEach { span ->
        if (span.start < 0 || span.end < 0 || span.start == span.end) {
          val placeholder = span.placeholder
          if (!placeholder.isNullOrEmpty()) {
            val start = builder.indexOf(placeholder)
            if (start != -1) {
              val replaceContent = span.replaceContent
              if (!replaceContent.isNullOrEmpty()) {
                builder.replace(start, start + placeholder.length, replaceContent)
              } else {
                builder.replace(start, start + placeholder.length, "")
              }
            }
          }
        }
      }
    }
  }

  fun toSpannable(span: DataBindingSpan): Spannable = span.toSpannableString()
}
