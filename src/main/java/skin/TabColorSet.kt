package skin

/** The home tab bar's colours from the skin: the unselected (indicator) colour and the selected gradient. */
data class TabColorSet(val indicatorColor: Int, val startColor: Int, val endColor: Int)
