/*
 * A BaseError subclass with no state, told apart only by type.
 */
package com.lanlatix.frame.googleservice

import com.lanlatix.frame.base.BaseError

class GPReferrerFeatureNotSupportError : BaseError()
