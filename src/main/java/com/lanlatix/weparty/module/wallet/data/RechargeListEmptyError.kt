/*
 * A BaseError subclass that callers can tell apart only by its type.
 */
package com.lanlatix.weparty.module.wallet.data

import com.lanlatix.frame.base.BaseError

class RechargeListEmptyError : BaseError()
