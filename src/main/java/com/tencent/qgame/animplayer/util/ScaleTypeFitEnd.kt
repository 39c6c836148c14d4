/*
 * Only supplies gravity; BaseScaleTypeFit computes the aspect-fit size.
 */
package com.tencent.qgame.animplayer.util

import android.view.Gravity

/** FIT_END模式下，等比缩放后对齐至底部末端  */
class ScaleTypeFitEnd : BaseScaleTypeFit() {

    override val gravity: Int
        get() = Gravity.END or Gravity.BOTTOM
}
