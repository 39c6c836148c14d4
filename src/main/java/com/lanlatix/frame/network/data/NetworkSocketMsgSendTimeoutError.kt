/*
 * BaseError subtype that passes socketMsgErrorCode 1000 to BaseError, the lowest of the socket
 * codes.
 */
package com.lanlatix.frame.network.data

import com.lanlatix.frame.base.BaseError

class NetworkSocketMsgSendTimeoutError : BaseError(socketMsgErrorCode = 1000)
