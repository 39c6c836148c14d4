/*
 * Error carrying the localized gift_not_select message, read from resources at construction.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper

class GiftSendNoSelectGiftError : BaseError(
    msg = ResourceHelper.getString(R.string.gift_not_select)
)
