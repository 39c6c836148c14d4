/*
 * BaseError subtype that passes socketMsgErrorCode 1001 to BaseError, distinct from the 1000, 1002
 * and 1003 siblings.
 */
package com.lanlatix.frame.network.data

import com.lanlatix.frame.base.BaseError

class NetworkSocketMsgError : BaseError(socketMsgErrorCode = 1001)
