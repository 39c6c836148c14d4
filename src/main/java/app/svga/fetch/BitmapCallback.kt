/*
 * Result callback for one bitmap load, with each outcome tagged by the caller's key.
 */
package app.svga.fetch

import android.graphics.Bitmap

interface BitmapCallback {
    fun onSuccess(bitmap: Bitmap, forKey: String)
    fun onError(e: Exception, forKey: String)
}
