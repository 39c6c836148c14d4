package com.lanlatix.weparty.commonui

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import app.span.DataBindingSpan
import com.google.gson.JsonPrimitive
import com.lanlatix.weparty.commonui.text.DataBindingSpanHelper
import com.lanlatix.weparty.commonui.text.span.DataBindingSpanParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBindingSpanTest {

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
        assertEquals(3, text.getSpanStart(colours[0]))
        assertEquals(8, text.getSpanEnd(colours[0]))
    }

    @Test
    fun anUnknownSpanTypeGivesNoSpan() {
        assertNull(parse("""{"spanType":"sparkle","placeholder":"{x}"}"""))
    }
}
