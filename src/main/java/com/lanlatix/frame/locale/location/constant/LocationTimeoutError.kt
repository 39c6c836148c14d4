package com.lanlatix.frame.locale.location.constant

import com.lanlatix.frame.base.BaseError

/**
 * 定位超时错误
 */
class LocationTimeoutError : BaseError()
