/*
 * Declares a member-less BaseError subtype, so callers can tell this failure apart by type.
 */
package com.lanlatix.frame.locale.location.constant

import com.lanlatix.frame.base.BaseError

class LocationCancelError : BaseError()
