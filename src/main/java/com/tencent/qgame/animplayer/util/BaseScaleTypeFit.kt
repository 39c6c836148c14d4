/*
 * Sizes a FrameLayout child to the largest box with the content's aspect ratio that fits inside
 * the view. It then places that box with the gravity each subclass supplies. getLayoutParam caches
 * the size it applies, and getRealSize returns that cached size, which is 0,0 before any fit.
 */
package com.tencent.qgame.animplayer.util

import android.widget.FrameLayout

abstract class BaseScaleTypeFit : IScaleType {

    abstract val gravity: Int

    private var realWidth = 0
    private var realHeight = 0

    private fun getFitSize(viewWidth: Int, viewHeight: Int, contentWidth: Int, contentHeight: Int): Pair<Int, Int> {
        var fitWidth = viewWidth
        var fitHeight = viewHeight
        val viewWidthF = viewWidth.toFloat()
        val viewHeightF = viewHeight.toFloat()
        val scale = contentWidth.toFloat() / contentHeight
        val viewRatio = viewWidthF / viewHeightF
        // For a 1000x500 view with 400x400 content, the scale is 1 and the view ratio is 2, so the
        // width shrinks to 500 and the height stays 500.
        if (viewRatio > scale) {
            fitWidth = (scale * viewHeightF).toInt()
        } else {
            fitHeight = (viewWidthF / scale).toInt()
        }
        return Pair(fitWidth, fitHeight)
    }

    override fun getLayoutParam(
        viewWidth: Int,
        viewHeight: Int,
        contentWidth: Int,
        contentHeight: Int,
        layoutParams: FrameLayout.LayoutParams
    ): FrameLayout.LayoutParams {
        val (fitWidth, fitHeight) = getFitSize(viewWidth, viewHeight, contentWidth, contentHeight)
        if (fitWidth > 0 || fitHeight > 0) {
            realWidth = fitWidth
            realHeight = fitHeight
            layoutParams.width = fitWidth
            layoutParams.height = fitHeight
            layoutParams.gravity = gravity
        }
        return layoutParams
    }

    override fun getRealSize(): Pair<Int, Int> {
        return Pair(realWidth, realHeight)
    }

}
