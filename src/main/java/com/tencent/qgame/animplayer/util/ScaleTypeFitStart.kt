/*
 * Only overrides gravity; the aspect-fit size comes from BaseScaleTypeFit.
 */
package com.tencent.qgame.animplayer.util

import android.view.Gravity

/** FIT_START模式下，等比缩放后对齐至顶部起始端  */
class ScaleTypeFitStart : BaseScaleTypeFit() {

    override val gravity: Int
        get() = Gravity.START or Gravity.TOP
}
