/*
 * Builds a RoundedProgressBar from an attribute set giving progress 150 and max 200, and checks
 * that both values come through, with 150 counted against the max of 200 set in the same attribute
 * set.
 */
package com.lanlatix.weparty.widget.progress

import android.app.Activity
import com.lanlatix.weparty.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoundedProgressBarTest {

    @Test
    fun progressFromTheLayoutCountsAgainstTheLayoutsMax() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.progress, "150")
            .addAttribute(R.attr.max, "200")
            .build()
        val bar = RoundedProgressBar(activity, attrs)
        assertEquals(200, bar.max)
        assertEquals(150, bar.progress)
    }
}
