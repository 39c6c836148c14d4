/*
 * Turns a permission outcome into a last-known-location lookup on the manager's current source, or
 * reports PermissionNoGrantError to the listener when refused.
 */
package com.lanlatix.frame.locale.location

import com.lanlatix.frame.base.PermissionNoGrantError

private class LastLocationCallback(private val manager: LocationManager, private val listener: LocationListener2) :
    (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            // 权限通过
            manager.locationSource.getLastLocation(listener)
        } else {
            listener.onError(PermissionNoGrantError())
        }
    }
}
