/*
 * Error type that passes no message, told apart only by its class.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.frame.base.BaseError

class GiftSaveRenameError : BaseError()
