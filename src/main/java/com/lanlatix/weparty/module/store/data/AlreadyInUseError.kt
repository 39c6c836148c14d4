/*
 * Error raised when a store item is already in use; its message names the item.
 */
package com.lanlatix.weparty.module.store.data

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R

class AlreadyInUseError(val goodName: String) : BaseError(ResourceHelper.getString(R.string.store_already_in_use, goodName)) {
}
