/*
 * Contract for obtaining a location, either a cached last fix or a fresh request.
 */
package com.lanlatix.frame.locale.location.compact

import com.lanlatix.frame.locale.location.LocationListener2

internal interface LocationRequester {
    fun getLastLocation(listener: LocationListener2)
    fun requestLocation(listener: LocationListener2)
}
