/*
 * Turns a family level into a label and a rounded gradient badge, and formats member counts. Both
 * level functions clamp the level to the indices of colorPairs, so a label and its badge always
 * agree. For example, level 20 becomes 15 and level -3 becomes 0.
 */
package family.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.family.data.FamilyInfo

object FamilyStyle {
    /**
     * Holds sixteen start and end hex pairs indexed by level. The last index is also the cap, so
     * adding a pair raises the highest level shown.
     */
    val colorPairs = listOf(
        Pair("#BCC6CA", "#959FA8"), // LV.0
        Pair("#86F7BD", "#67E7DB"), // LV.1
        Pair("#86F7BD", "#67E7DB"), // LV.2
        Pair("#86F7BD", "#67E7DB"), // LV.3
        Pair("#56D9F9", "#6DB5FF"), // LV.4
        Pair("#56D9F9", "#6DB5FF"), // LV.5
        Pair("#56D9F9", "#6DB5FF"), // LV.6
        Pair("#7A9FFF", "#9D95FF"), // LV.7
        Pair("#7A9FFF", "#9D95FF"), // LV.8
        Pair("#7A9FFF", "#9D95FF"), // LV.9
        Pair("#D39AFF", "#F298FE"), // LV.10
        Pair("#D39AFF", "#F298FE"), // LV.11
        Pair("#D39AFF", "#F298FE"), // LV.12
        Pair("#FF82C9", "#FF98B8"), // LV.13
        Pair("#FF82C9", "#FF98B8"), // LV.14
        Pair("#FF82C9", "#FF98B8")  // LV.15+
    )

    fun formatMemberCount(familyInfo: FamilyInfo): String {
        // For example, memberNum 12 and memberLimit 50 give "12/50 " followed by the localized
        // label.
        return "${familyInfo.memberNum}/${familyInfo.memberLimit} ${ResourceHelper.getString(R.string.family_members)}"
    }

    fun formatLevel(level: Int): String {
        val clampedLevel = level.coerceAtLeast(0).coerceAtMost(colorPairs.size - 1)
        return "LV.$clampedLevel"
    }

    fun createGradientDrawable(level: Int): GradientDrawable {
        val clampedLevel = level.coerceIn(0, colorPairs.size - 1)
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so each
        // entry must stay a valid hex color.
        val (startColor, endColor) = colorPairs[clampedLevel]
        
        return GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
        ).apply {
            // cornerRadius is in pixels, so the rounding stays 8px whatever the screen density.
            cornerRadius = 8f
            shape = GradientDrawable.RECTANGLE
        }
    }
}
