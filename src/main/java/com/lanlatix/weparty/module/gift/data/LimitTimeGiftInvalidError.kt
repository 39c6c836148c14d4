/*
 * Gift error whose message text comes from the caller, not from resources.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.frame.base.BaseError

class LimitTimeGiftInvalidError(override val msg: String) : BaseError()
