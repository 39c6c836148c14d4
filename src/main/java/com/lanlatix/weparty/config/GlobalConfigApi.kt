/*
 * Declares one suspend call that posts a GetGlobalConfigReq to config/getGlobalConfig; the
 * response wrapper and its payload may each be null.
 */
package com.lanlatix.weparty.config

import com.lanlatix.frame.base.Result2
import http.ApiPath
import http.Body
import http.CoreRequest
import socket.ApiResponse

interface GlobalConfigApi {
    @ApiPath("config/getGlobalConfig")
    @CoreRequest
    suspend fun getGlobalConfig(@Body req: GetGlobalConfigReq): Result2<ApiResponse<GlobalConfigResponse?>?>
}
