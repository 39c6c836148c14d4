/*
 * Checks how spans are parsed and edited. DataBindingSpanParser turns a JSON string into a
 * DataBindingSpan, or into null for an unknown spanType. DataBindingSpanHelper.applySpans swaps
 * the placeholder for the span's content and colours it. An editable built through
 * SpanEditableFactory with a SpanRemovingWatcher drops a whole mention when text inside it is
 * deleted.
 */
package com.lanlatix.weparty.commonui

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import app.span.AtUserDataBindingSpan
import app.span.DataBindingSpan
import app.span.SpanEditableFactory
import com.google.gson.JsonPrimitive
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.commonui.text.DataBindingSpanHelper
import com.lanlatix.weparty.commonui.text.span.DataBindingSpanParser
import ixvivo.SpanRemovingWatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBindingSpanTest {

    /**
     * The JSON is passed as a JsonPrimitive string, with no deserialization context.
     */
    private fun parse(json: String): DataBindingSpan? =
        DataBindingSpanParser.deserialize(JsonPrimitive(json), DataBindingSpan::class.java, null)

    @Test
    fun aColorSpanFromJsonReplacesItsPlaceholderAndColoursTheNewText() {
        val span = parse("""{"spanType":"color_string","color":"#FF0000","placeholder":"{name}","replaceContent":"Alice"}""")!!

        val text = DataBindingSpanHelper.applySpans("Hi {name}!", span)

        assertEquals("Hi Alice!", text.toString())
        val colours = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        assertEquals(1, colours.size)
        assertEquals(Color.RED, colours[0].foregroundColor)
        // In "Hi Alice!", Alice starts at index 3 and ends before index 8, so the colour covers
        // the replacement text and not the length of the placeholder.
        assertEquals(3, text.getSpanStart(colours[0]))
        assertEquals(8, text.getSpanEnd(colours[0]))
    }

    @Test
    fun anUnknownSpanTypeGivesNoSpan() {
        assertNull(parse("""{"spanType":"sparkle","placeholder":"{x}"}"""))
    }

    @Test
    fun editingInsideAMentionRemovesTheWholeMention() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val mention = AtUserDataBindingSpan(7, "Bob").toSpannableString()
        val factory = SpanEditableFactory(SpanRemovingWatcher(DataBindingSpan::class) { true })
        val text = factory.newEditable(SpannableStringBuilder("Hi ").append(mention))

        // Deletes a single character inside the mention; the assertion shows the whole mention
        // goes and only "Hi " remains.
        text.delete(text.length - 3, text.length - 2)

        assertEquals("Hi ", text.toString())
    }
}
