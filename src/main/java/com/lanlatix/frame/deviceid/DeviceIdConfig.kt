package com.lanlatix.frame.deviceid

import com.lanlatix.frame.base.Result2

interface DeviceIdConfig {

    suspend fun loadLocalDeviceId(): String

    /** Asks the server for this device's id, sending what the device knows of itself. */
    suspend fun updateDeviceId(
        deviceId: String,
        oldDeviceId: String,
        gaid: String,
        androidId: String,
        mac: String,
        normalDeviceInfo: String,
        advanceDeviceInfo: String
    ): Result2<String>

    fun resetDeviceId()

}
