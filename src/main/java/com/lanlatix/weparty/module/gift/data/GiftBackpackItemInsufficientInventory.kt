/*
 * An error whose message is the localized insufficient-inventory string, looked up when the error
 * is constructed.
 */
package com.lanlatix.weparty.module.gift.data

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R

class GiftBackpackItemInsufficientInventory : BaseError(
    msg = ResourceHelper.getString(R.string.gift_insufficient_inventory),
)
