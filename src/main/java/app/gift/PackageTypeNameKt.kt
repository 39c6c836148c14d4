/*
 * Turns an integer package type code into its localized display label, read from string resources
 * through ResourceHelper.
 */
package app.gift

import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R

/**
 * Codes 0 through 16 each pick one string resource, with 0 giving the all label and 12 the other
 * label. Any other value, negative or above 16, yields an empty string. For example, 5.typeName()
 * returns the bubble label, while 17.typeName() returns "".
 */
fun Int.typeName(): String {
    return when (this) {
        0 -> ResourceHelper.getString(R.string.common_all)
        1 -> ResourceHelper.getString(R.string.commonui_car)
        2 -> ResourceHelper.getString(R.string.commonui_avatar_frame)
        3 -> ResourceHelper.getString(R.string.commonui_room_theme)
        4 -> ResourceHelper.getString(R.string.commonui_enter_effect)
        5 -> ResourceHelper.getString(R.string.commonui_bubble)
        6 -> ResourceHelper.getString(R.string.commonui_home_dynamic)
        7 -> ResourceHelper.getString(R.string.commonui_ID)
        8 -> ResourceHelper.getString(R.string.commonui_ring)
        9 -> ResourceHelper.getString(R.string.commonui_mic_anim)
        10 -> ResourceHelper.getString(R.string.commonui_moment_card)
        11 -> ResourceHelper.getString(R.string.commonui_profile_card)
        12 -> ResourceHelper.getString(R.string.common_other)
        13 -> ResourceHelper.getString(R.string.commonui_trial_period_card)
        14 -> ResourceHelper.getString(R.string.commonui_noble)
        15 -> ResourceHelper.getString(R.string.commonui_private_chat_bubble)
        16 -> ResourceHelper.getString(R.string.commonui_mic_voice_print)
        else -> ""
    }
}
