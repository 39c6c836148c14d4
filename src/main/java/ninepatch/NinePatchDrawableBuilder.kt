package ninepatch

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Makes a [NinePatchDrawable] from a plain bitmap: each stretch call marks one stretchable band
 * (start and length in pixels) on its axis, and the padding is the content inset.
 */
class NinePatchDrawableBuilder(private val resources: Resources, private val bitmap: Bitmap) {
    private val xDivs = ArrayList<Int>()
    private val yDivs = ArrayList<Int>()
    private val padding = Rect()

    fun stretchX(start: Int, length: Int) = apply { xDivs += start; xDivs += start + length }

    fun stretchY(start: Int, length: Int) = apply { yDivs += start; yDivs += start + length }

    fun padding(left: Int, top: Int, right: Int, bottom: Int) = apply { padding.set(left, top, right, bottom) }

    fun build(): NinePatchDrawable = NinePatchDrawable(resources, bitmap, chunk(), padding, null)

    /** The serialized Res_png_9patch header, then the x divs, y divs and one "no colour" per region. */
    private fun chunk(): ByteArray {
        val colors = (xDivs.size + 1) * (yDivs.size + 1)
        val buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size + yDivs.size + colors)).order(ByteOrder.nativeOrder())
        buffer.put(1).put(xDivs.size.toByte()).put(yDivs.size.toByte()).put(colors.toByte())
        buffer.putInt(0).putInt(0)
        buffer.putInt(padding.left).putInt(padding.right).putInt(padding.top).putInt(padding.bottom)
        buffer.putInt(0)
        xDivs.forEach { buffer.putInt(it) }
        yDivs.forEach { buffer.putInt(it) }
        repeat(colors) { buffer.putInt(NO_COLOR) }
        return buffer.array()
    }

    private companion object {
        const val NO_COLOR = 0x00000001
    }
}
