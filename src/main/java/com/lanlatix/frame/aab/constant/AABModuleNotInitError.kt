/*
 * Error whose message is the localized string shown when the dynamic module is not initialised.
 */
package com.lanlatix.frame.aab.constant

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.aab.R
import com.lanlatix.frame.base.BaseError

class AABModuleNotInitError : BaseError(ResourceHelper.getString(R.string.aab_module_not_init))
