/*
 * Callbacks for a bitmap load's lifecycle; each method has an empty default, so implementers
 * override only the events they need.
 */
package app.image.callback

import android.graphics.Bitmap

interface BitmapLoadCallback {
    fun onStart() {}
    fun onProgress(progress: Float) {}
    fun onSuccess(bitmap: Bitmap) {}
    fun onFailure() {}
    fun onCancel() {}
}
