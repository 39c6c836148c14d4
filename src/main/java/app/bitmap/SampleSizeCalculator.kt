/*
 * Picks a power-of-two BitmapFactory sample size from the decoded bounds, comparing only the width
 * with the limit.
 */
package app.bitmap

import android.graphics.BitmapFactory

object SampleSizeCalculator {
    fun calculateInSampleSize(options: BitmapFactory.Options, maxSide: Int): Int {
        val (height, width) = options.outHeight to options.outWidth
        var inSampleSize = 1

        if (maxSide <= 0) return inSampleSize

        if (width > maxSide) {
            val halfWidth = width / 2

            // Width 4000 and maxSide 1000 give a half of 2000, so the size goes 1, 2, 4; at 4 the
            // quotient is 500 and the loop stops with 4.
            while (halfWidth / inSampleSize >= maxSide) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

}
