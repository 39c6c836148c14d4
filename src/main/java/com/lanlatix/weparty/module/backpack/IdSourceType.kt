/*
 * Maps each id source to an integer code and a string resource used as its title.
 */
package com.lanlatix.weparty.module.backpack

import androidx.annotation.StringRes

import com.lanlatix.weparty.R

/**
 * ID来源
 */
enum class IdSourceType(val type: Int, @StringRes val titleRes: Int) {
    /**
     * Title resource 0 is not a valid string resource id, so this entry carries no title text.
     */
    CURRENT_ID(1, 0),
    ACTIVITY_USED_NOT_EXPIRED(2, R.string.common_active_id),
    ACTIVITY_OBTAINED(3, R.string.common_event_id),
    GIFT_RECEIVED(4, R.string.common_gift_id);

    companion object
}
