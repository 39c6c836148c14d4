package com.lanlatix.frame.effect.data

/** CSS-style font weights a dynamic SVGA text can be drawn with. */
enum class SVGAFontWeight(val weight: Int) {
    REGULAR(400),
    MEDIUM(500),
    SEMIBOLD(600),
    BOLD(700),
}
