/*
 * Adapts a PermissionRlt to a Boolean callback: only Granted yields true, and every other result
 * yields false.
 */
package com.lanlatix.frame.locale.location

import com.lanlatix.frame.data.PermissionRlt

private class RequestLocationPermissionsCallback(private val callback: (Boolean) -> Unit) : (PermissionRlt) -> Unit {
    override fun invoke(result: PermissionRlt) {
        callback.invoke(result == PermissionRlt.Granted)
    }
}
