/*
 * Error pairing the localized invisible-forbidden message with the server's INVISIABLE_FORBIDDEN
 * code, with the message read at construction.
 */
package com.lanlatix.weparty.error

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.network.data.ServerCode

class InvisibleForbiddenError() : BaseError(errorMsg = ResourceHelper.getString(R.string.common_invisible_forbidden), errorCode = ServerCode.INVISIABLE_FORBIDDEN.code)
