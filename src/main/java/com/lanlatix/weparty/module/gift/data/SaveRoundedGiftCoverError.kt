/*
 * Error type with no fields beyond those of BaseError.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.frame.base.BaseError

class SaveRoundedGiftCoverError  : BaseError()
