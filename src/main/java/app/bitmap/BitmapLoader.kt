/*
 * Decodes a bitmap from any source type, subsampled against a maximum side. Subclasses supply the
 * decode, which runs twice on the same source when sampling applies.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

abstract class BitmapLoader<T> {

    fun decodeSampled(source: T, maxSide: Int): Bitmap? {
        val options = BitmapFactory.Options().apply {
            // A positive maxSide triggers a bounds-only first pass; zero or negative decodes the
            // image at full size in one pass.
            inJustDecodeBounds = maxSide > 0
            inPreferredConfig = Bitmap.Config.RGB_565
        }
        val bitmap = decodeBitmap(source, options)
        return if (options.inJustDecodeBounds) {
            options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options, maxSide)
            options.inJustDecodeBounds = false
            decodeBitmap(source, options)
        } else {
            bitmap
        }
    }

    abstract fun decodeBitmap(source: T, options: BitmapFactory.Options): Bitmap?

}
