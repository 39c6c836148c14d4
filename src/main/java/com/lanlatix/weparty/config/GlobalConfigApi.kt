package com.lanlatix.weparty.config

import com.lanlatix.frame.base.Result2
import network.ApiPath
import network.Body
import network.CoreRequest
import socket.ApiResponse

interface GlobalConfigApi {
    /**
     * Both the response and its inner data may be null, so callers unwrap twice.
     */
    @ApiPath("config/getGlobalConfig")
    @CoreRequest
    suspend fun getGlobalConfig(@Body req: GetGlobalConfigReq): Result2<ApiResponse<CacheLogger?>?>
}
