/*
 * A BaseError subtype that carries the causing Throwable by overriding exception.
 */
package com.lanlatix.frame.locale.location.constant

import com.lanlatix.frame.base.BaseError

class LocationFailedError(override val exception: Throwable) : BaseError()
