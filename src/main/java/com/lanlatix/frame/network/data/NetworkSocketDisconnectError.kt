/*
 * BaseError subtype that passes socketMsgErrorCode 1003 to BaseError, the highest of the socket
 * codes 1000 to 1003.
 */
package com.lanlatix.frame.network.data

import com.lanlatix.frame.base.BaseError

class NetworkSocketDisconnectError : BaseError(socketMsgErrorCode = 1003)
