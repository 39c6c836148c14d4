/*
 * BaseError subtype that passes socketMsgErrorCode 1002 to BaseError, between the 1001 and 1003
 * siblings.
 */
package com.lanlatix.frame.network.data

import com.lanlatix.frame.base.BaseError

class NetworkSocketMsgSendFailedError : BaseError(socketMsgErrorCode = 1002)
