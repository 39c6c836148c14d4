/*
 * Error whose message is the localized sensitive-word string, read when each instance is
 * constructed.
 */
package com.lanlatix.weparty.error

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R

class CommonHasSensitiveWordError : BaseError(errorMsg = ResourceHelper.getString(R.string.common_has_sensitive_word))
