/*
 * Maps a numeric level and a frozen flag to the background, icon and button colour resources used
 * to draw an ID badge.
 */
package app.store.goods

import com.lanlatix.weparty.R

object IdDrawableFactory {

    /**
     * Levels 5 to 8 each have a frozen set and a normal set, and every frozen set uses
     * color_222222 for the button. Any other level, such as 4 or 9, returns MyIdDrawable(0, 0, 0)
     * whatever frozen is, so callers must handle zero resource IDs.
     */
    fun getIdDrawable(level: Int, frozen: Boolean): MyIdDrawable {
        return when (level) {

            5 -> if (frozen) {
                MyIdDrawable(R.drawable.svip5_id_frozen_bg, R.drawable.svip5_id_frozen_ic, R.color.color_222222)
            } else {
                MyIdDrawable(R.drawable.svip5_id_bg, R.drawable.svip5_id_ic, R.color.color_222222)
            }
            6 -> if (frozen) {
                MyIdDrawable(R.drawable.svip9_id_frozen_bg, R.drawable.svip9_id_frozen_ic, R.color.color_222222)
            } else {
                MyIdDrawable(R.drawable.svip9_id_bg, R.drawable.svip9_id_ic, R.color.color_FF65010D)
            }

            7 -> if (frozen) {
                MyIdDrawable(R.drawable.svip7_id_frozen_bg, R.drawable.svip7_id_frozen_ic, R.color.color_222222)
            } else {
                MyIdDrawable(R.drawable.svip7_id_bg, R.drawable.svip7_id_ic, R.color.color_FF65010D)
            }
            // Level 8 uses the same drawables as level 5 in both states; only the unfrozen button
            // colour differs.
            8 -> if (frozen) {
                MyIdDrawable(R.drawable.svip5_id_frozen_bg, R.drawable.svip5_id_frozen_ic, R.color.color_222222)
            } else {
                MyIdDrawable(R.drawable.svip5_id_bg, R.drawable.svip5_id_ic, R.color.color_FF002280)
            }
            else -> MyIdDrawable(0, 0, 0)
        }
    }
}
