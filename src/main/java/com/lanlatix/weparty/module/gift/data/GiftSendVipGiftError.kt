/*
 * Error carrying the localized gift_can_not_send_vip_gift message, read from resources when it is
 * constructed.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper

class GiftSendVipGiftError : BaseError(
    msg = ResourceHelper.getString(R.string.gift_can_not_send_vip_gift)
)
