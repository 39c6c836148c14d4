/*
 * An error whose localized message depends on the gift. A free gift gets one of two free-gift
 * strings, while a null or non-free gift gets the custom-times-limit string.
 */
package com.lanlatix.weparty.module.gift.data

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R

class GiftCustomTimesLimitError(
    info: GiftInfo? = null // gift info
) : BaseError(
    msg = if (info?.isFreeGift == true) {
        /**
         * A positive freeNum selects the un_ready text, and zero or below selects the used_up
         * text.
         */
        if (info.freeNum > 0L) {
            ResourceHelper.getString(R.string.toast_send_free_gift_fail_for_un_ready)
        } else {
            ResourceHelper.getString(R.string.toast_send_free_gift_fail_for_used_up)
        }
    } else {
        ResourceHelper.getString(R.string.gift_custom_gift_times_limit)
    }
)
