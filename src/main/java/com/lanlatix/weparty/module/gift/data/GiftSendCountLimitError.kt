/*
 * Error for a reached send count limit; free gifts get their own message, while a null info or a
 * non-free gift gets the custom-gift times message.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper

class GiftSendCountLimitError(info: GiftInfo?) : BaseError(
    msg = if (info?.isFreeGift == true) {
        ResourceHelper.getString(R.string.toast_send_free_gift_fail_for_count_limit)
    } else {
        ResourceHelper.getString(R.string.gift_custom_gift_times_limit)
    }
)
