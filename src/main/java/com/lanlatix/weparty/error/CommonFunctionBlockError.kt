/*
 * Error carrying the server's function-block code, optional caller data and a message that
 * defaults to empty.
 */
package com.lanlatix.weparty.error

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.module.network.data.ServerCode

class CommonFunctionBlockError(data: Any?, msg: String = "") : BaseError(
    errorMsg = msg, errorCode = ServerCode.FUNCTION_BLOCK.code, errorData = data
)
