// Stand-in piece of the VAP alpha-video player (com.tencent.qgame.animplayer, not served): how a scale type
// lays the animation out in its view.
package com.tencent.qgame.animplayer.util

import android.widget.FrameLayout

interface IScaleType {
    fun getLayoutParam(
        viewWidth: Int, viewHeight: Int, contentWidth: Int, contentHeight: Int,
        layoutParams: FrameLayout.LayoutParams
    ): FrameLayout.LayoutParams

    fun getRealSize(): Pair<Int, Int>
}
