package com.lanlatix.weparty.location.constant

import com.lanlatix.frame.base.BaseError

/**
 * 定位相关的Error
 */
class LocationInfoToJsonError : BaseError()
