/*
 * A BaseError subclass that passes its response code on to BaseError.
 */
package com.lanlatix.weparty.module.wallet.data

import com.lanlatix.frame.base.BaseError

class SkuQueryError(responseCode: Int) : BaseError(responseCode = responseCode)
