/*
 * Error whose message is resolved from string resources each time one is constructed.
 */
package com.lanlatix.weparty.module.wallet.data

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper

class CurrencyNotSufficientError : BaseError(ResourceHelper.getString(R.string.wallet_gold_coin_not_enough))
