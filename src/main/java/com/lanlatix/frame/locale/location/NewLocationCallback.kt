/*
 * On a granted permission, asks the manager's current location source for a new fix for the
 * listener; on refusal, reports PermissionNoGrantError.
 */
package com.lanlatix.frame.locale.location

import com.lanlatix.frame.base.PermissionNoGrantError

private class NewLocationCallback(private val manager: LocationManager, private val listener: LocationListener2) :
    (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            // 权限通过
            manager.locationSource.requestLocation(listener)
        } else {
            listener.onError(PermissionNoGrantError())
        }
    }
}
