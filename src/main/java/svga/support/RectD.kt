package svga.support

/**
 * 使用Double的矩形.
 */
class RectD(val left: Double, val top: Double, val right: Double, val bottom: Double)
