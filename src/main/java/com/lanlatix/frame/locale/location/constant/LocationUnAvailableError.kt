package com.lanlatix.frame.locale.location.constant

import com.lanlatix.frame.base.BaseError

/**
 * 定位不可用错误
 */
class LocationUnAvailableError : BaseError()
