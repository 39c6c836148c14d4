/*
 * Robolectric tests for TagsLayout. Each test builds a layout from an attribute set with a 100 px
 * minimum chip width, a 10 px horizontal gap and a 16 px vertical gap, and fills it with three
 * tags. The tests then measure and lay it out at fixed widths to check row wrapping, or click its
 * children to check what SelectTagsListener and allSelectTags report. Choice type "0" gives single
 * choice and "1" gives multiple choice.
 */
package com.lanlatix.weparty.commonui

import android.view.View.MeasureSpec
import com.facebook.drawee.backends.pipeline.Fresco
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.widget.tags.SelectTagsListener
import com.lanlatix.weparty.commonui.widget.tags.TagsLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The tag flow lays chips out in rows and reports the selection as chips are tapped. */
@RunWith(RobolectricTestRunner::class)
class TagsLayoutTest {

    @Before
    fun setUp() {
        // Runs before each test, so both are initialised on the Robolectric application before
        // layout() builds any TagsLayout.
        AppUtil.init(RuntimeEnvironment.getApplication())
        Fresco.initialize(RuntimeEnvironment.getApplication())
    }

    private fun layout(choiceType: String): TagsLayout {
        // The sizes are given in px, which density does not scale, so the pixel numbers asserted
        // below stay exact.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.item_min_width, "100px")
            .addAttribute(R.attr.item_h_interval, "10px")
            .addAttribute(R.attr.item_v_interval, "16px")
            .addAttribute(R.attr.choice_type, choiceType)
            .build()
        return TagsLayout(RuntimeEnvironment.getApplication(), attrs).apply {
            // The tags go in with ids 1, 2 and 3 in that order, and the tests read child i as the
            // tag with id i + 1.
            setTags(listOf(TagsLayout.Tag(1, "", "music", false), TagsLayout.Tag(2, "", "games", false), TagsLayout.Tag(3, "", "travel", false)))
        }
    }

    @Test
    fun chipsWrapWhenARowIsFullAndSingleChoiceKeepsOneSelected() {
        val tags = layout("0")
        // The width is exactly 250 and the height is unspecified, so the layout picks its own
        // height from its rows.
        tags.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        tags.layout(0, 0, 250, tags.measuredHeight)
        assertEquals(0, tags.getChildAt(1).top)
        // 110 is the 100 px first chip plus the 10 px gap, so each chip is expected to measure at
        // the 100 px minimum.
        assertEquals(110, tags.getChildAt(1).left)
        // 100 + 10 + 100 + 10 + 100 > 250: the third chip starts the second row
        assertEquals(0, tags.getChildAt(2).left)
        // The second row starts one chip height plus the 16 px vertical gap below the top.
        assertEquals(tags.getChildAt(0).measuredHeight + 16, tags.getChildAt(2).top)
        // Two rows of chips with a single 16 px gap between them. No gap is added after the last
        // row.
        assertEquals(2 * tags.getChildAt(0).measuredHeight + 16, tags.measuredHeight)

        var reported: List<Long>? = null
        tags.selectTagsListener = object : SelectTagsListener {
            override fun onSelectedTagsChanged(tags: List<TagsLayout.Tag>) {
                reported = tags.map { it.id }
            }
        }
        // In single choice, tapping chip 2 after chip 0 clears chip 0, so the last report holds
        // only id 3.
        tags.getChildAt(0).performClick()
        tags.getChildAt(2).performClick()
        assertEquals(listOf(3L), reported)
        assertTrue(tags.getChildAt(2).isSelected && !tags.getChildAt(0).isSelected)
        // Tapping the selected chip again clears it, and the listener then gets an empty list.
        tags.getChildAt(2).performClick()
        assertEquals(emptyList<Long>(), reported)
    }

    @Test
    fun aRowThatWrapsKeepsTheIntervalSoMeasuredHeightHoldsEveryChip() {
        val tags = layout("0")
        // 100 + 10 + 100 > 205: each chip takes a row of its own, the third too (100 + 10 + 100)
        tags.measure(MeasureSpec.makeMeasureSpec(205, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        tags.layout(0, 0, 205, tags.measuredHeight)
        assertEquals(0, tags.getChildAt(2).left)
        // With 205 px, each chip gets its own row, so the height should be 3 chip heights plus 2
        // gaps. The third chip's bottom must equal that height for it to stay inside the view.
        assertEquals(tags.measuredHeight, tags.getChildAt(2).bottom)
    }

    @Test
    fun multipleChoiceAddsUpAndStopsAddingWhenSelectionIsClosed() {
        val tags = layout("1")
        var reported: List<Long>? = null
        tags.selectTagsListener = object : SelectTagsListener {
            override fun onSelectedTagsChanged(tags: List<TagsLayout.Tag>) {
                reported = tags.map { it.id }
            }
        }
        tags.getChildAt(0).performClick()
        tags.getChildAt(1).performClick()
        assertEquals(listOf(1L, 2L), reported)
        // Once canSelect is false, tapping an unselected chip adds nothing. Tapping a selected
        // chip still clears it and is reported.
        tags.canSelect = false
        tags.getChildAt(2).performClick()
        assertEquals(listOf(1L, 2L), tags.allSelectTags.map { it.id })
        tags.getChildAt(0).performClick()
        assertEquals(listOf(2L), reported)
    }
}
