/*
 * Error pairing the localized banned message with the server's user-banned code and carrying
 * caller-supplied data.
 */
package com.lanlatix.weparty.error

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.network.data.ServerCode

class UserBannedError(data: Any?) : BaseError(errorMsg = ResourceHelper.getString(R.string.common_banned), errorCode = ServerCode.USER_BANNED.code, errorData = data)
