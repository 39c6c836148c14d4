/*
 * Error type relying on BaseError's defaults, passing no message.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.frame.base.BaseError

class GiftLocalGiftsEmptyError : BaseError()
