/*
 * Error raised when an ID item cannot be exchanged, with a fixed localized message.
 */
package com.lanlatix.weparty.module.store.data

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R

class GoodCantExchangeError : BaseError(ResourceHelper.getString(R.string.store_id_exchange_limit))
