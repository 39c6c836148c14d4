/*
 * Location requester that never reaches the platform: both calls synchronously report
 * CommonNoOperatePermissionError to the listener. Callers get an error callback instead of a
 * location, and the activity and permission requester passed in are kept but never read.
 */
package com.lanlatix.frame.locale.location.compact

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.CommonNoOperatePermissionError
import com.lanlatix.frame.locale.location.LocationListener2
import app.permission2.PermissionRequester

internal class PermissionDeniedLocationRequester(
    private val activity: FragmentActivity?,
    private val config: PermissionRequester
) : LocationRequester {

    override fun getLastLocation(listener: LocationListener2) {
        listener.onError(CommonNoOperatePermissionError())
    }

    override fun requestLocation(listener: LocationListener2) {
        listener.onError(CommonNoOperatePermissionError())
    }
}
