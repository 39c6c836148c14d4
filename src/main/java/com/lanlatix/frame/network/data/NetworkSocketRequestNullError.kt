/*
 * BaseError subtype that passes no arguments, so no socketMsgErrorCode is given here.
 */
package com.lanlatix.frame.network.data

import com.lanlatix.frame.base.BaseError

class NetworkSocketRequestNullError : BaseError()
