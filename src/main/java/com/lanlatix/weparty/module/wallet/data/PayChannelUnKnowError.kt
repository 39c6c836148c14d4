/*
 * Error built from BaseError defaults; it supplies no message or code itself.
 */
package com.lanlatix.weparty.module.wallet.data

import com.lanlatix.frame.base.BaseError

class PayChannelUnKnowError : BaseError()
