/*
 * Turns an integer into four digit bitmaps for a big-win display. renderNumber clamps the value,
 * splits it into thousands, hundreds, tens and ones, and passes each digit to renderDigit.
 * renderDigit looks up the digit's drawable, converts it to a bitmap and scales it to 50x50.
 */
package com.lanlatix.weparty.module.gift.effect

import android.graphics.Bitmap
import com.lanlatix.weparty.R
import drawable.bitmap.drawableToBitmap
import app.commonui.resources.ResourceHelper

object BigWinNumberRenderer {

    val digitDrawables = mapOf(
        0 to R.drawable.lucky_gift_bigwin_num_0,
        1 to R.drawable.lucky_gift_bigwin_num_1,
        2 to R.drawable.lucky_gift_bigwin_num_2,
        3 to R.drawable.lucky_gift_bigwin_num_3,
        4 to R.drawable.lucky_gift_bigwin_num_4,
        5 to R.drawable.lucky_gift_bigwin_num_5,
        6 to R.drawable.lucky_gift_bigwin_num_6,
        7 to R.drawable.lucky_gift_bigwin_num_7,
        8 to R.drawable.lucky_gift_bigwin_num_8,
        9 to R.drawable.lucky_gift_bigwin_num_9
    )

    // Always four digits: the number is clamped to 0..9999.
    fun renderNumber(number: Int): Array<Bitmap?> {
        val safeNumber = number.coerceIn(0, 9999)
        val digits = arrayOfNulls<Bitmap>(4)
        // Leading zeros are kept: 4072 gives 4,0,7,2 and 42 gives 0,0,4,2.
        digits[0] = renderDigit((safeNumber / 1000) % 10)
        digits[1] = renderDigit((safeNumber / 100) % 10)
        digits[2] = renderDigit((safeNumber / 10) % 10)
        digits[3] = renderDigit((safeNumber / 1) % 10)
        return digits
    }

    fun renderDigit(digit: Int): Bitmap? {
        // A digit with no map entry, or a drawable that fails to load, yields null for that slot.
        return digitDrawables[digit]?.let { drawableRes ->
            ResourceHelper.getDrawable(drawableRes)?.let { Bitmap.createScaledBitmap(drawableToBitmap(it), 50, 50, true) }
        }
    }
}
