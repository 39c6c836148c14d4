/*
 * Error carrying the localized gift_backpack_send_user_num_limit message, resolved when the error
 * is created.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper

class GiftSendCustomIdUserLimitedError : BaseError(
    msg = ResourceHelper.getString(R.string.gift_backpack_send_user_num_limit)
)
