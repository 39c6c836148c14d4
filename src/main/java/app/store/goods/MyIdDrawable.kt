/*
 * Value holder for three Android resource IDs, namely the badge background, the icon and the
 * button colour, with equality over all three.
 */
package app.store.goods

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

class MyIdDrawable(
    @DrawableRes val background: Int,
    @DrawableRes val icon: Int,
    @ColorRes val btnColor: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyIdDrawable) return false

        if (background != other.background) return false
        if (icon != other.icon) return false
        if (btnColor != other.btnColor) return false

        return true
    }

    /**
     * Folds the three IDs with 31, e.g. (1, 2, 3) gives (1*31+2)*31+3 = 1026; large resource IDs
     * overflow and wrap silently.
     */
    override fun hashCode(): Int {
        var result = background
        result = 31 * result + icon
        result = 31 * result + btnColor
        return result
    }

    override fun toString(): String {
        return "MyIdDrawable(background=$background, icon=$icon, btnColor=$btnColor)"
    }
}
