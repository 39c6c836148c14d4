/*
 * Declares how callers get a device id: blocking getters paired with suspending fetches, plus
 * cached, legacy and fallback variants.
 */
package com.lanlatix.frame.deviceid

interface DeviceIdProvider {

    /**
     * 同步获取设备ID
     *
     * @return 设备ID
     */
    fun getDeviceId(): String

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    suspend fun fetchDeviceId(): String

    fun getCachedDeviceId(): String

    suspend fun fetchCachedDeviceId(): String

    fun getLegacyDeviceId(): String?

    fun getDeviceIdSource(): String

    fun clearDeviceId()

    fun getFallbackDeviceId(): String

}
