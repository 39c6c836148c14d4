/*
 * Error carrying the localized gift_send_self_not_support message, read from resources when it is
 * constructed.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper

class GiftSendOnlySelfError : BaseError(
    msg = ResourceHelper.getString(R.string.gift_send_self_not_support)
)
