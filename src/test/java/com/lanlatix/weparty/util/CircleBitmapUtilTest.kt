/*
 * Draws a 40px blue square through CircleBitmapUtil.createCircleBitmapWithBorder with a 4px red
 * border, under native graphics so that real pixels can be read.
 */
package com.lanlatix.weparty.util

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CircleBitmapUtilTest {

    @Test
    fun circleAvatarGetsItsBorderAndClearCorners() {
        val source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }

        val circle = CircleBitmapUtil.createCircleBitmapWithBorder(source, 4, Color.RED)!!

        // 44 is the 40px source plus the border width of 4; 22 is the centre.
        assertEquals(44, circle.width)
        assertEquals(Color.BLUE, circle.getPixel(22, 22))
        assertEquals(Color.RED, circle.getPixel(22, 1))
        assertEquals(Color.TRANSPARENT, circle.getPixel(0, 0))
        source.recycle()
        // A recycled source gives null instead of a bitmap.
        assertNull(CircleBitmapUtil.createCircleBitmapWithBorder(source, 4, Color.RED))
    }
}
