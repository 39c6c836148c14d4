/*
 * A BaseError subtype with no members of its own; only its type distinguishes it.
 */
package com.lanlatix.frame.locale.location.constant

import com.lanlatix.frame.base.BaseError

class LocationNoInitError : BaseError()
