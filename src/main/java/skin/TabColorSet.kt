package skin

import androidx.annotation.ColorInt

/**
 * The main tabs' text colours: the unselected colour (indicatorColor) and the selected text's
 * gradient from startColor to endColor.
 */
data class TabColorSet(
    @ColorInt val indicatorColor: Int,
    @ColorInt val startColor: Int,
    @ColorInt val endColor: Int
)
