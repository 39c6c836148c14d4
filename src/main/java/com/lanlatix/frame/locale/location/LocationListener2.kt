/*
 * Callback contract for location results: a fix arrives through onLocation and a failure through
 * onError.
 */
package com.lanlatix.frame.locale.location

import android.location.Location
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.frame.DnsFrameContext

interface LocationListener2 : DnsFrameContext {

    fun onLocation(location: Location)

    fun onError(error: BaseError)
}
