package svga.support

/**
 * 宽高.
 */
class Size2(
    val width: Int,
    val height: Int,
)
