/*
 * Error for an expired store item; its localized message includes the item's name.
 */
package com.lanlatix.weparty.module.store.data

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R

class GoodExpiredError(val goodName: String) : BaseError(ResourceHelper.getString(R.string.store_expire, goodName))
