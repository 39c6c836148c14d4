/*
 * Error carrying just the given numeric code, passed by name to BaseError.
 */
package com.lanlatix.weparty.module.wallet.data

import com.lanlatix.frame.base.BaseError

class PayChannelSetupError(code: Int) : BaseError(code = code)
