package com.lanlatix.frame.deviceid

import com.lanlatix.frame.base.Result2

interface DeviceIdConfig {

    suspend fun loadLocalDeviceId(): String

    /**
     * The payload is nullable, so a successful result may still carry no id.
     */
    suspend fun requestDeviceId(
        appId: String,
        token: String,
        className: String,
        classVersion: String,
        requestId: String,
        deviceId: String,
        subchannel: String,
    ): Result2<String?>

    fun resetDeviceId()

}
