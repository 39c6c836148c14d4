package app.frame

import android.graphics.Bitmap
import android.graphics.Rect

/** Draws the frames of an animated image into bitmaps of its size; setBounds tells it the size drawn at. */
interface FrameRenderer {
    fun getWidth(): Int

    fun getHeight(): Int

    /** False when the frame could not be drawn. */
    fun renderFrame(frameNumber: Int, targetBitmap: Bitmap): Boolean

    fun setBounds(bounds: Rect?)
}
