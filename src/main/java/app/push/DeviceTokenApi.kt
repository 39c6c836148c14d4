/*
 * Declares the suspending call that sends a RegisterTokenRequest body to push/report_device_token
 * and returns a Result2-wrapped ApiResponse.
 */
package app.push

import app.network.model.RegisterTokenRequest
import com.lanlatix.frame.base.Result2
import http.ApiPath
import http.Body
import socket.ApiResponse

/**
 * 推送设备token上报
 */
interface DeviceTokenApi {
    @ApiPath("push/report_device_token")
    suspend fun reportDeviceToken(@Body request: RegisterTokenRequest): Result2<ApiResponse<Any>>
}
