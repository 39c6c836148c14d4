/*
 * Builds a new LocationManager on every create call and records the latest one as instance, with
 * calls synchronized.
 */
package com.lanlatix.frame.locale.location

import app.permission2.PermissionRequester

object LocationManagerHolder {
    private var instance: LocationService? = null

    @Synchronized
    fun create(config: PermissionRequester): LocationService {
        return LocationManager(config).also {
            this.instance = it
        }
    }
}
