/*
 * Measures a RoundShadowLayout that holds one 100×100 child. With EXACTLY specs the given 300×200
 * is kept. With AT_MOST specs the layout wraps to the child plus its shadow.
 */
package com.lanlatix.weparty.commonui.widget

import android.app.Activity
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoundShadowLayoutTest {

    @Test
    fun anExactSizeIsKeptAndWrapContentFitsTheChildAndItsShadow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = RoundShadowLayout(activity)
        layout.addView(View(activity), FrameLayout.LayoutParams(100, 100))

        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY))
        assertEquals(300 to 200, layout.measuredWidth to layout.measuredHeight)

        // the 16 px shadow on each side
        layout.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST))
        // 132 = 100 child + 16 + 16 shadow on opposite sides, for both width and height.
        assertEquals(132 to 132, layout.measuredWidth to layout.measuredHeight)
    }
}
