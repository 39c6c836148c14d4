package com.lanlatix.weparty.widget.skin

import com.lanlatix.weparty.commonui.ext.setGone
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.WenextSvgaView

/**
 * Hides the view it is given; it is set only when a background image exists.
 */
class SvgaPlayCallback(private val view: WenextSvgaView) : SVGACallback {

    // Hides the svga view when the player invokes this callback.
    override fun onFinished() {
        view.setGone()
    }
}
