package svga

/** The wealth level label's SVGA asset: one look for each band of ten levels (1-10, 11-20, ...). */
object LevelSvgaNames {
    fun getSvgaName(level: Int): String = "level_wealth_${(level.coerceAtLeast(1) - 1) / 10 + 1}.svga"
}
