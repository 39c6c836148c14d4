/*
 * Maps medal data to Android resources. getMedalTypeText turns each MedalType into a localized
 * string through ResourceHelper. getMedalDrawable picks a drawable id from a group and a level.
 * Both are stateless lookups. The drawable lookup returns 0 when no image matches, and 0 is never
 * a valid Android resource id, so callers can test for it.
 */
package medal

import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.medal.data.MedalType

object MedalResources {

    @JvmStatic
    fun getMedalTypeText(medalType: MedalType): String {
        // This when is an expression with no else, so it must cover every MedalType value, and a
        // new value will not compile until it gets a branch.
        return when (medalType) {
            MedalType.OTHER -> {
                ResourceHelper.getString(R.string.medal_type_achievement)
            }

            MedalType.ACTIVITY -> {
                ResourceHelper.getString(R.string.medal_type_activity)
            }

            MedalType.GIFT -> {
                ResourceHelper.getString(R.string.medal_type_gift)
            }

            // The CHARM_LEVEL label comes from a ranking string resource, not a medal_type one.
            MedalType.CHARM_LEVEL -> {
                ResourceHelper.getString(R.string.rank_top_star)
            }

            MedalType.VIP_RECHARGE -> {
                ResourceHelper.getString(R.string.commonui_vip_recharge)
            }

            MedalType.WEALTH_LEVEL -> {
                ResourceHelper.getString(R.string.module_wealthlevel)
            }

            MedalType.SVIP_RECHARGE -> {
                ResourceHelper.getString(R.string.commonui_svip)
            }
        }
    }

    @JvmStatic
    fun getMedalDrawable(group: Int, level: Int): Int {
        // Groups 1 and 2 have their own image sets, and any other group, including 0 or a negative
        // number, uses the group-3 images. For example, group 7 with level 4 gives
        // medal_level_3_4.
        return when (group) {
            1 -> {
                // Only levels 1 to 9 map to an image, so level 10 or 0 in group 1 gives 0.
                when (level) {
                    1 -> R.drawable.medal_level_1_1
                    2 -> R.drawable.medal_level_1_2
                    3 -> R.drawable.medal_level_1_3
                    4 -> R.drawable.medal_level_1_4
                    5 -> R.drawable.medal_level_1_5
                    6 -> R.drawable.medal_level_1_6
                    7 -> R.drawable.medal_level_1_7
                    8 -> R.drawable.medal_level_1_8
                    9 -> R.drawable.medal_level_1_9
                    else -> 0
                }
            }

            2 -> {
                when (level) {
                    1 -> R.drawable.medal_level_2_1
                    2 -> R.drawable.medal_level_2_2
                    3 -> R.drawable.medal_level_2_3
                    4 -> R.drawable.medal_level_2_4
                    5 -> R.drawable.medal_level_2_5
                    6 -> R.drawable.medal_level_2_6
                    7 -> R.drawable.medal_level_2_7
                    8 -> R.drawable.medal_level_2_8
                    9 -> R.drawable.medal_level_2_9
                    else -> 0
                }
            }

            else -> {
                // Because group 3 is the fallback, a bad group never yields 0 here; only a level
                // outside 1 to 9 does.
                when (level) {
                    1 -> R.drawable.medal_level_3_1
                    2 -> R.drawable.medal_level_3_2
                    3 -> R.drawable.medal_level_3_3
                    4 -> R.drawable.medal_level_3_4
                    5 -> R.drawable.medal_level_3_5
                    6 -> R.drawable.medal_level_3_6
                    7 -> R.drawable.medal_level_3_7
                    8 -> R.drawable.medal_level_3_8
                    9 -> R.drawable.medal_level_3_9
                    else -> 0
                }
            }
        }
    }
}
