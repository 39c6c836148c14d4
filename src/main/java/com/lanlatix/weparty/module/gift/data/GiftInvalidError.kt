/*
 * Error whose message is the localized gift_invalid string, looked up when constructed.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper

class GiftInvalidError : BaseError(
    msg = ResourceHelper.getString(R.string.gift_invalid)
)
