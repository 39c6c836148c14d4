/*
 * Draws one bitmap between each pair of neighbouring children of a RecyclerView, centered
 * horizontally on the midpoint of their two centers and placed vertically at a fraction of the
 * free height. The drawable is rasterized once into a fixed-size bitmap on first use and reused on
 * every frame, and drawBetween lets callers skip pairs by adapter position.
 */
package com.lanlatix.weparty.widget.recyclerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class HorizontalFullDrawableDecoration(
    context: Context,
    @DrawableRes private val drawableResId: Int,
    private val bitmapWidth: Int,
    private val bitmapHeight: Int,
    private val verticalPositionFraction: Float = 0.5f,
    private val drawBetween: (pos1: Int, pos2: Int) -> Boolean = { _, _ -> true }
) : RecyclerView.ItemDecoration() {

    // If the drawable cannot be loaded, lazy caches null and onDraw draws nothing from then on.
    private val cachedBitmap: Bitmap? by lazy {
        val drawable = ContextCompat.getDrawable(context, drawableResId) ?: return@lazy null
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, bitmapWidth, bitmapHeight)
        drawable.draw(canvas)
        bitmap
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Fewer than two children means there is no pair to draw between.
        if (parent.childCount < 2) return
        val fraction = verticalPositionFraction.coerceIn(0f, 1f)
        // E.g. parent height 200, bitmap height 40 and fraction 0.5 give a top of 80; 0 puts it at
        // the top and 1 at the bottom.
        val yOffset = ((parent.height - bitmapHeight) * fraction).toInt()
        val bitmap = cachedBitmap ?: return

        for (i in 0 until parent.childCount - 1) {
            val leftCard: View = parent.getChildAt(i)
            val rightCard: View = parent.getChildAt(i + 1)
            val leftPos = parent.getChildAdapterPosition(leftCard)
            val rightPos = parent.getChildAdapterPosition(rightCard)
            // Children without an adapter position, such as items being removed, are skipped.
            if (leftPos == RecyclerView.NO_POSITION || rightPos == RecyclerView.NO_POSITION) continue
            if (!drawBetween(leftPos, rightPos)) continue

            // translationX is included so the bitmap follows children while they are animated;
            // e.g. centers 50 and 170 give 110, and a 20 px bitmap is then drawn from x 100.
            val verticalDividerX =
                ((((leftCard.left + leftCard.right) / 2f) + leftCard.translationX +
                        (((rightCard.left + rightCard.right) / 2f) + rightCard.translationX)) / 2f).toInt()
            val x = verticalDividerX - bitmapWidth / 2
            canvas.drawBitmap(bitmap, x.toFloat(), yOffset.toFloat(), null)
        }
    }
}
