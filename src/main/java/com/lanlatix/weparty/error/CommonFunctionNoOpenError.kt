/*
 * Base error with no message, code or data of its own.
 */
package com.lanlatix.weparty.error

import com.lanlatix.frame.base.BaseError

class CommonFunctionNoOpenError : BaseError()
