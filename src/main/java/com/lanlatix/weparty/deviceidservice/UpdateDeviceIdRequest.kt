/*
 * Gson request body for the device id update. Each private field is serialized under its own name,
 * and all eight are non-null strings. Gson still reads the private fields by reflection, and
 * nothing else reads them.
 */
package com.lanlatix.weparty.deviceidservice

import com.google.gson.annotations.SerializedName

data class UpdateDeviceIdRequest(
    @SerializedName("deviceId")
    private val deviceId: String,
    @SerializedName("oldDeviceId")
    private val oldDeviceId: String,
    @SerializedName("platform")
    private val platform: String,
    @SerializedName("gaid")
    private val gaid: String,
    @SerializedName("androidId")
    private val androidId: String,
    @SerializedName("mac")
    private val mac: String,
    @SerializedName("normalDeviceInfo")
    private val normalDeviceInfo: String,
    @SerializedName("advanceDeviceInfo")
    private val advanceDeviceInfo: String,
)
