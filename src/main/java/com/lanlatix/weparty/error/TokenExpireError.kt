/*
 * Error pairing the localized token-expiry message with the server's token-expire code, read at
 * construction.
 */
package com.lanlatix.weparty.error

import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.network.data.ServerCode

class TokenExpireError() : BaseError(errorMsg = ResourceHelper.getString(R.string.common_token_expire), errorCode = ServerCode.TOKEN_EXPIRE.code)
