/*
 * Error with a required numeric code and a message that defaults to empty.
 */
package com.lanlatix.weparty.module.wallet.data

import com.lanlatix.frame.base.BaseError

class PayError(code: Int, msg: String = "") : BaseError(msg, code)
