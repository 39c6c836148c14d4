/*
 * Each call returns a new DeviceIdService built around the given config.
 */
package com.lanlatix.frame.deviceid

@Synchronized
fun createDeviceIdService(config: DeviceIdConfig): DeviceIdService {
    return DeviceIdService(config)
}
