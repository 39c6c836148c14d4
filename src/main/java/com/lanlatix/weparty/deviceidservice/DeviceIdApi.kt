/*
 * Suspend call that posts an UpdateDeviceIdRequest to the device id update path and gets back
 * string data.
 */
package com.lanlatix.weparty.deviceidservice

import com.lanlatix.frame.base.Result2
import http.ApiPath
import http.Body
import http.CoreRequest
import socket.ApiResponse

interface DeviceIdApi {
    @CoreRequest
    @ApiPath("account/updateDeviceId")
    suspend fun updateDeviceId(@Body req: UpdateDeviceIdRequest): Result2<ApiResponse<String>>
}
