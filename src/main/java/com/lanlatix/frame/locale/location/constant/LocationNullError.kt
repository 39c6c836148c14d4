/*
 * Another member-less BaseError subtype, told apart from the others only by type.
 */
package com.lanlatix.frame.locale.location.constant

import com.lanlatix.frame.base.BaseError

class LocationNullError : BaseError()
