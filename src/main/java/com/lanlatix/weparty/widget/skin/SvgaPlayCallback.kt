package com.lanlatix.weparty.widget.skin

import com.lanlatix.weparty.commonui.ext.setGone
import com.opensource.svgaplayer.S5sSss5Ss5_2
import com.opensource.svgaplayer.WenextSvgaView

/**
 * Hides the view it is given; it is set only when a background image exists.
 */
class SvgaPlayCallback(private val view: WenextSvgaView) : S5sSss5Ss5_2 {

    // Hides the svga view when the player invokes this callback.
    override fun sss55SSsS5() {
        view.setGone()
    }
}
