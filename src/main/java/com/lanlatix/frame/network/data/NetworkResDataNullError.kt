/*
 * BaseError subtype that passes no constructor arguments to BaseError; callers tell it apart only
 * by type.
 */
package com.lanlatix.frame.network.data

import com.lanlatix.frame.base.BaseError

class NetworkResDataNullError : BaseError()
