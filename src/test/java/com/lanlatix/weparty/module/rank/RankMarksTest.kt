/*
 * Checks that MarkProfileView.setMarks adds one child per MarkItem, in the given order. Each
 * child's gtv_mark text is built from the item's time type and rank, and each child gets a
 * non-null background.
 */
package com.lanlatix.weparty.module.rank

import android.app.Activity
import android.widget.TextView
import app.rank.MarkItem
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.rank.view.MarkProfileView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RankMarksTest {

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun staticMarksShowTheirTimeAndTopOnTheBoardsBackground() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val marks = MarkProfileView(activity)
        // timeType 2 with rank 3 gives "Weekly Top 3 " and timeType 1 with rank 1 gives "Daily Top
        // 1 "; type differs per item but shows in neither text.
        marks.setMarks(listOf(MarkItem(timeType = 2, type = 1, rank = 3), MarkItem(timeType = 1, type = 2, rank = 1)))

        assertEquals(2, marks.childCount)
        val texts = (0 until 2).map { marks.getChildAt(it).findViewById<TextView>(R.id.gtv_mark)!!.text.toString() }
        assertEquals(listOf("Weekly Top 3 ", "Daily Top 1 "), texts)
        assertNotNull(marks.getChildAt(0).background)
        assertNotNull(marks.getChildAt(1).background)
    }
}
